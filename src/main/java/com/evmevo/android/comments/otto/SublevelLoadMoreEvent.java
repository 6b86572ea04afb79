/*
 * Carries three strings as a plain event object; the constructor stores each argument in the
 * public, mutable field of the same name.
 */
package com.evmevo.android.comments.otto;

public class SublevelLoadMoreEvent {
	/**
	 * parentUrl holds the parent comment id.
	 */
	public String rootCommentId;
	public String parentUrl;
	public String afterCommentId;

	public SublevelLoadMoreEvent(String rootCommentId, String parentUrl, String afterCommentId) {
		this.rootCommentId = rootCommentId;
		this.parentUrl = parentUrl;
		this.afterCommentId = afterCommentId;
	}
}
