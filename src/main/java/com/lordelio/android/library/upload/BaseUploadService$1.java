/*
 * Progress listener bound to one upload id: each progress value is forwarded to the service's
 * onStateChanged, and onProgress always returns 0.
 */
package com.lordelio.android.library.upload;

import unnamed.ProgressCallback;

class BaseUploadService$1 implements ProgressCallback {
    final BaseUploadService service;
    final String uploadId;

    BaseUploadService$1(BaseUploadService baseuploadservice, String s) {
        service = baseuploadservice;
        uploadId = s;
    }

    @Override
    public int onProgress(int i) {
        service.onStateChanged(uploadId, i);
        return 0;
    }
}
