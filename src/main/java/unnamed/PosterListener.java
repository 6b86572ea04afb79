/*
 * Reacts to poster actions for one broadcast: opening posts an OpenBannerEvent on the bus and logs
 * an event and a click, while closing only logs.
 */
package unnamed;

import com.lordelio.android.app.otto.updatebanner.OpenBannerEvent;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public class PosterListener implements PosterActionListener {
    ApiBroadcast broadcast;

    public PosterListener(ApiBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void onAction() {
        EventBus.post(new OpenBannerEvent(broadcast));
        Logger.logEvent("Broadcast", "OpenPoster");
        Logger.logClick("open-poster");
    }

    @Override
    public void onClose() {
        Logger.logEvent("Broadcast", "ClosePoster");
        Logger.logClick("close-poster");
    }
}
