/*
 * Empty class whose type alone distinguishes it from the fresh-sorting counterpart.
 */
package com.lordelio.android.app.otto.comment;

public class CommentSortingByHotEvent {
    public CommentSortingByHotEvent() {
    }   
}
