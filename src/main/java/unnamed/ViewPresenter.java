/*
 * Holds the OverlayModule host between attach and detach, registering this presenter on the shared
 * AppManager for that span. getHostActivity returns null once detached.
 */
package unnamed;

import android.app.Activity;

public class ViewPresenter extends BasePresenter {
    public AppManager bus = AppManager.getInstance();

    private OverlayModule host;

    public void attach(OverlayModule host) {
        this.host = host;
        bus.register(this);
    }

    public void detach() {
        this.host = null;
        bus.unregister(this);
    }

    public OverlayModule getHost() {
        return host;
    }

    public Activity getHostActivity() {
        return host == null ? null : host.getActivity();
    }
}
