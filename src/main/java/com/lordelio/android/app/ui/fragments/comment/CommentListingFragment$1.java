package com.lordelio.android.app.ui.fragments.comment;

/**
 * Marker type of CommentTimeHandler's public constructor; callers pass null.
 */
public class CommentListingFragment$1
{

}
