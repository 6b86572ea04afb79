/*
 * Holds one comment id string; the constructor always replaces the empty default.
 */
package com.evmevo.android.comments.otto;

public class DeleteCommentEvent {

	public String commentId = "";
	public DeleteCommentEvent(String commentId) {
		this.commentId = commentId;
	}
}
