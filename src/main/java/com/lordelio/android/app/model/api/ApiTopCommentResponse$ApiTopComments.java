/*
 * Wraps one string, and toString returns that same string, so printing the object yields the raw
 * text, or null if it was built with null.
 */
package com.lordelio.android.app.model.api;

public class ApiTopCommentResponse$ApiTopComments {

    public String comments;

    public ApiTopCommentResponse$ApiTopComments(String data) {
        this.comments = data;
    }

    public String toString() {
        return this.comments;
    }
}
