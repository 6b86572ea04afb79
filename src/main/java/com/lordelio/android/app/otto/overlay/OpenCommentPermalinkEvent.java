/*
 * Pairs a post id with a comment id; both strings are stored as given and may be null.
 */
package com.lordelio.android.app.otto.overlay;

public class OpenCommentPermalinkEvent {
    public String postId;
    public String commentId;
    
    public OpenCommentPermalinkEvent(String postId, String commentId) {
        this.postId = postId;
        this.commentId = commentId;
    }
   
}
