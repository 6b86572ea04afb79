/*
 * Handles a broadcast carrying an "upload_id" extra by starting UploadService with that id, which
 * UploadUtils places on the service intent. A missing or empty id is ignored, and no service is
 * started.
 */
package com.lordelio.android.app.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.UploadUtils;

public class RetryUploadReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String uploadId = intent.getStringExtra("upload_id");
        if (!TextUtils.isEmpty(uploadId))
        {
            Intent retryIntent = new Intent(context, UploadService.class);
            UploadUtils.putUploadId(retryIntent, uploadId);
            context.startService(retryIntent);
        }
    }
}
