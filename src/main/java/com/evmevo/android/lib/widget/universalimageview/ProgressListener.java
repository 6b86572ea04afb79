package com.evmevo.android.lib.widget.universalimageview;

/**
 * Download progress of the image a UniversalImageView shows, in bytes.
 */
public interface ProgressListener {
    void onStart();

    void onProgress(long current, long total);

    void onFinish();
}
