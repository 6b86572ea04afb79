/*
 * Marker object with no fields; only its class gives it meaning.
 */
package com.lordelio.android.app.otto.comment;

public class CommentSortingByFreshEvent {
    public CommentSortingByFreshEvent() {
    }
}
