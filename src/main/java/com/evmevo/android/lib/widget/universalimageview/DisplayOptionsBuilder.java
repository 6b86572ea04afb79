package com.evmevo.android.lib.widget.universalimageview;

import unnamed.ScaleListener;

/**
 * Builder of DisplayOptions. Defaults: still image, not full screen, no autoplay, looping, no
 * placeholder (0) and no listeners.
 */
public class DisplayOptionsBuilder {
    int width;
    int height;
    String url;
    String webpUrl;
    DisplayMode mode = DisplayMode.IMAGE;
    int placeholder;
    boolean fullScreen;
    boolean autoPlay;
    boolean loop = true;
    boolean portrait;
    boolean indicatorEnabled;
    String indicatorText;
    ItemClickListener clickListener;
    MoreActionListener moreActionListener;
    ScaleListener scaleListener;
    ProgressListener progressListener;

    public DisplayOptionsBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public DisplayOptionsBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DisplayOptionsBuilder setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
        return this;
    }

    public DisplayOptionsBuilder setMode(DisplayMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * A drawable shown as a badge over the image (e.g. a play or album mark); 0 for none.
     */
    public DisplayOptionsBuilder setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * Full screen shows the image zoomable, filling the view; otherwise it follows the width.
     */
    public DisplayOptionsBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public DisplayOptionsBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public DisplayOptionsBuilder setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /**
     * Portrait media get a height no larger than their width in lists.
     */
    public DisplayOptionsBuilder setPortrait(boolean portrait) {
        this.portrait = portrait;
        return this;
    }

    public DisplayOptionsBuilder setIndicatorEnabled(boolean indicatorEnabled) {
        this.indicatorEnabled = indicatorEnabled;
        return this;
    }

    public DisplayOptionsBuilder setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        return this;
    }

    public DisplayOptionsBuilder setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public DisplayOptionsBuilder setMoreActionListener(MoreActionListener moreActionListener) {
        this.moreActionListener = moreActionListener;
        return this;
    }

    public DisplayOptionsBuilder setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
        return this;
    }

    public DisplayOptionsBuilder setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public DisplayOptions build() {
        return new DisplayOptions(this);
    }
}
