/*
 * Holds one url string, passed in through the constructor unchanged and unchecked.
 */
package com.evmevo.android.comments.otto;

public class RequestDownloadMp4Event {

	public String url = null;

	public RequestDownloadMp4Event(String url) {
		this.url = url;
	}
}
