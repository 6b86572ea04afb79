package com.evmevo.android.lib.widget.universalimageview;

import android.view.View;

/**
 * Long press on the media of a UniversalImageView, asking for the more-actions menu.
 */
public interface MoreActionListener {
    void onMoreAction(View v, DisplayOptions options, UniversalImageView view);
}
