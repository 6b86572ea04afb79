/*
 * Holds one comment text string; the constructor always replaces the empty default.
 */
package com.evmevo.android.comments.otto;

public class CopyCommentEvent {

	public String commentText = "";
	public CopyCommentEvent(String commentText) {
		this.commentText = commentText;
	}
}
