/*
 * Pairs a comment id with a list position; the constructor always replaces both defaults, "" and
 * -1.
 */
package com.evmevo.android.comments.otto;

public class WrittenTopCommentEvent {

	public String commentId = "";
	public int position = -1;
	
	public WrittenTopCommentEvent(String commentId, int position) {
		this.commentId = commentId;
		this.position = position;
	}
}
