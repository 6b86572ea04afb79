/*
 * Callback that, when run, posts a single-post-loaded event on the default bus.
 */
package unnamed;

import com.lordelio.android.app.otto.SinglePostLoadedEvent;

class SinglePostLoadTask extends ResultCallback {
    @Override
    public void run() {
        getIntent();

        EventBus.getDefaultBus().post(new SinglePostLoadedEvent());
    }
}
