/*
 * Holds one comment id string; the constructor always replaces the empty default.
 */
package com.evmevo.android.comments.otto;

public class ShareCommentEvent {

	public String commentId = "";
	public ShareCommentEvent(String commentId) {
		this.commentId = commentId;
	}
}
