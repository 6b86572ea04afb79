package unnamed;

import android.support.v4.app.FragmentActivity;

import com.evmevo.android.lib.lifecycle.LifecycleHook;

/**
 * Wires the feedback library to the showing screen: init sets up FeedbackManager once with the
 * application context, setActivity tells it which screen shows its dialogs. The screen is
 * forgotten when it is destroyed.
 */
public class FeedbackNavHandler extends LifecycleHook {
    private FragmentActivity activity;

    public void init(FragmentActivity activity) {
        this.activity = activity;
        FeedbackManager manager = FeedbackManager.getInstance();
        if (manager.context == null) {
            manager.initialize(activity.getApplicationContext());
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public void onDestroy() {
        activity = null;
    }
}
