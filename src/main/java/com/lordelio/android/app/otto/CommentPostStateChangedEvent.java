package com.lordelio.android.app.otto;

/**
 * User started/stopped comment-posting.
 * No information about which post/comment is available from this event.
 */
public class CommentPostStateChangedEvent {
}
