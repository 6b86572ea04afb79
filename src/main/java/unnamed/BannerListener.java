package unnamed;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.lordelio.android.app.otto.updatebanner.CloseBannerEvent;
import com.lordelio.android.app.otto.updatebanner.OpenBannerEvent;

/**
 * The banner's twin of PosterListener: a tap opens the broadcast, the close button or the timeout
 * closes the banner; BannerPresenter hears both on the bus.
 */
public class BannerListener {
    ApiBroadcast broadcast;

    public BannerListener(ApiBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    public void onOpen() {
        EventBus.post(new OpenBannerEvent(broadcast));
        Logger.logEvent("Broadcast", "OpenBanner");
        Logger.logClick("open-banner");
    }

    public void onClose() {
        EventBus.post(new CloseBannerEvent(broadcast));
        Logger.logEvent("Broadcast", "CloseBanner");
        Logger.logClick("close-banner");
    }
}
