/*
 * Holds one comment id string; the constructor always replaces the empty default.
 */
package com.evmevo.android.comments.otto;

public class ReportCommentEvent {

	public String commentId = "";
	public ReportCommentEvent(String commentId) {
		this.commentId = commentId;
	}
}
