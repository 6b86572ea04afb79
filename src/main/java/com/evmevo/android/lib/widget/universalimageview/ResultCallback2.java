package com.evmevo.android.lib.widget.universalimageview;

/**
 * Told once a load started by a UniversalImageView has finished, whatever the outcome.
 */
public interface ResultCallback2 {
    void onFinished();
}
