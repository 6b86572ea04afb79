/*
 * Carries the remote-config ApiBroadcast that close-banner listeners act on; it has no other
 * state.
 */
package com.lordelio.android.app.otto.updatebanner;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public class CloseBannerEvent {
    public ApiBroadcast broadcast;

    public CloseBannerEvent(ApiBroadcast broadcast) {
        this.broadcast = broadcast;
    }
}
