/*
 * Background thread that decodes the activity's temporary image file into mBitmap and hands
 * control to the UI thread when decoding succeeds.
 */
package com.lordelio.android.library.upload;

import unnamed.BitmapLoader;

public class BaseUploadActivity$1 extends Thread {
    final BaseUploadActivity activity;

    BaseUploadActivity$1(BaseUploadActivity baseuploadactivity) {
        activity = baseuploadactivity;
    }

    @Override
    public void run() {
        activity.mBitmap = BitmapLoader.loadBitmap(activity.mTmpPath, 200);
        // A null bitmap ends the thread quietly, so no preview is shown and no image upload intent
        // is sent.
        if (activity.mBitmap != null) {
            activity.runOnUiThread(new BaseUploadActivity$1$1(this));
            return;
        } else {
            return;
        }
    }
}
