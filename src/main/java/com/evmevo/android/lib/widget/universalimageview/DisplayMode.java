package com.evmevo.android.lib.widget.universalimageview;

/**
 * How a UniversalImageView shows its media: a still image, or an animation played as mp4 over a
 * still preview.
 */
public enum DisplayMode {
    IMAGE,
    ANIMATED
}
