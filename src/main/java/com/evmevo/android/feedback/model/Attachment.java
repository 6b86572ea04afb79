/*
 * An attachment's file path paired with its thumbnail bitmap.
 */
package com.evmevo.android.feedback.model;

import android.graphics.Bitmap;

public class Attachment {

    public String path;

    public Bitmap thumb;

    public Attachment(String path, Bitmap thumb) {
        this.path = path;
        this.thumb = thumb;
    }
}
