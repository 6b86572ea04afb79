/*
 * Holds one url string, passed in through the constructor unchanged and unchecked.
 */
package com.evmevo.android.comments.otto;

public class RequestCommentBrowserEvent {

	public String url = null;

	public RequestCommentBrowserEvent(String url) {
		this.url = url;
	}
}
