/*
 * Receives the upload service's meta and image result broadcasts. For the activity's own upload
 * id, it closes the progress dialog, then either finishes the activity on success or shows the
 * error text as a centered toast.
 */
package com.lordelio.android.library.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

class BaseUploadActivity$2 extends BroadcastReceiver {
    final BaseUploadActivity activity;

    BaseUploadActivity$2(BaseUploadActivity baseuploadactivity) {
        activity = baseuploadactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null)
            if (intent.getAction().equals("com.lordelio.android.library.upload.META_CALLBACK") ||
                    intent.getAction().equals("com.lordelio.android.library.upload.IMAGE_CALLBACK")) {
                String id = intent.getStringExtra("upload_id");
                // Broadcasts for other uploads are ignored; comparing from mUploadId means a
                // missing upload_id extra simply fails the match.
                if (activity.mUploadId.equals(id)) {
                    activity.hideLoading();
                    if (intent.getBooleanExtra("success", false))
                        activity.finish();
                    else {
                        String s = intent.getStringExtra("error_message");
                        if (!TextUtils.isEmpty(s) && !activity.isFinishing()) {
                            Toast toast = Toast.makeText(activity, s, Toast.LENGTH_LONG);
                            // Gravity 17 is CENTER_HORIZONTAL | CENTER_VERTICAL (1 | 16), the same
                            // centering doUpload uses.
                            toast.setGravity(17, 0, 0);
                            toast.show();
                        }
                    }
                }
            }
    }
}
