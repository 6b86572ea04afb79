package unnamed;

import android.app.Activity;

/**
 * Follows the comment data of the screen it is attached to: started while the screen (or its tab)
 * is shown, stopped when it is paused or hidden, released with the screen.
 */
public class CommentDataController extends BasePresenter {

    private Activity activity;
    private boolean started;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        stop();
        activity = null;
    }

    public void start() {
        started = activity != null;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        detach();
    }

    @Override
    public void onPause() {
        super.onPause();
        stop();
    }

    public void onTabReselected() {
        start();
    }

    public void onTabHidden() {
        stop();
    }

    public boolean isStarted() {
        return started;
    }

    public Activity getActivity() {
        return activity;
    }
}
