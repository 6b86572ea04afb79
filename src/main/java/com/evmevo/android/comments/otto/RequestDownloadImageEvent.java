/*
 * Holds one url string, passed in through the constructor unchanged and unchecked.
 */
package com.evmevo.android.comments.otto;

public class RequestDownloadImageEvent {

    public String url = null;

    public RequestDownloadImageEvent(String url) {
        this.url = url;
    }
}
