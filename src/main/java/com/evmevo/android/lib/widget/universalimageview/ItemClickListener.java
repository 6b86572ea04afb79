package com.evmevo.android.lib.widget.universalimageview;

import android.view.View;

/**
 * Click on the media of a UniversalImageView; v is the child view that was tapped.
 */
public interface ItemClickListener {
    void onItemClick(View v, DisplayOptions options, UniversalImageView view);
}
