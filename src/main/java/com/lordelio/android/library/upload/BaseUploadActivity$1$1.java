/*
 * UI-thread continuation of the bitmap load: shows the preview, then starts the image upload only
 * if onReadyToUpload returns true.
 */
package com.lordelio.android.library.upload;

class BaseUploadActivity$1$1 implements Runnable {
    final BaseUploadActivity$1 outer;

    BaseUploadActivity$1$1(BaseUploadActivity$1 baseuploadactivity$1) {
        outer = baseuploadactivity$1;
    }

    @Override
    public void run() {
        outer.activity.onImageReady();
        if (outer.activity.onReadyToUpload())
            //populate preview, store, then
            outer.activity.sendImageIntent();
    }
}
