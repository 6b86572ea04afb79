/*
 * Carries the remote-config ApiBroadcast that open-banner listeners act on; it has no other state.
 */
package com.lordelio.android.app.otto.updatebanner;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public class OpenBannerEvent {
    public ApiBroadcast broadcast;

    public OpenBannerEvent(ApiBroadcast broadcast) {
        this.broadcast = broadcast;
    }
}
