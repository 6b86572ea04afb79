/*
 * Holds the values taken from a DisplayOptionsBuilder: the constructor is package-private, so
 * instances come from build, and the final package-private fields are read directly within this
 * package, while outside callers get only the few getters.
 */
package com.evmevo.android.lib.widget.universalimageview;

import unnamed.ScaleListener;

/**
 * What a UniversalImageView shows and whom it tells. Built by DisplayOptionsBuilder; immutable.
 */
public class DisplayOptions {
    /**
     * Media size; UniversalImageView uses it as the ratio of the shown view and, full screen, cuts
     * tiles when the height is over 800.
     */
    final int width;
    final int height;
    final String url;
    final String webpUrl;
    final DisplayMode mode;
    final int placeholder;
    final boolean fullScreen;
    final boolean autoPlay;
    final boolean loop;
    final boolean portrait;
    final boolean indicatorEnabled;
    final String indicatorText;
    final ItemClickListener clickListener;
    final MoreActionListener moreActionListener;
    final ScaleListener scaleListener;
    final ProgressListener progressListener;

    /**
     * Reads each builder field once, so later builder changes do not reach this instance; listener
     * objects are shared, not duplicated.
     */
    DisplayOptions(DisplayOptionsBuilder b) {
        width = b.width;
        height = b.height;
        url = b.url;
        webpUrl = b.webpUrl;
        mode = b.mode;
        placeholder = b.placeholder;
        fullScreen = b.fullScreen;
        autoPlay = b.autoPlay;
        loop = b.loop;
        portrait = b.portrait;
        indicatorEnabled = b.indicatorEnabled;
        indicatorText = b.indicatorText;
        clickListener = b.clickListener;
        moreActionListener = b.moreActionListener;
        scaleListener = b.scaleListener;
        progressListener = b.progressListener;
    }

    /**
     * Returns the mode, IMAGE unless the builder was given another.
     */
    public DisplayMode getType() {
        return mode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The animation's url (played as mp4); null for still images.
     */
    public String getWebpUrl() {
        return webpUrl;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }
}
