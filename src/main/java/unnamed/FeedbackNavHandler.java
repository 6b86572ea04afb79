package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evmevo.android.feedback.otto.FeedbackOpenPlayStoreEvent;
import com.evmevo.android.feedback.otto.FeedbackRatedEvent;
import com.evmevo.android.feedback.otto.FeedbackTypeSelectedEvent;
import com.evmevo.android.feedback.service.FeedbackService;
import com.evmevo.android.feedback.ui.dialogs.FeedbackRateOnStorePromptDialog;
import com.evmevo.android.lib.lifecycle.LifecycleHook;
import com.lordelio.android.app.GagApplication;

/**
 * Wires the feedback library to the showing screen: init sets up FeedbackManager once with the
 * application context, setActivity tells it which screen shows its dialogs. The screen is
 * forgotten when it is destroyed. While the screen is started it answers the library's events: a
 * chosen feedback type is sent to the server by FeedbackService, a good rating asks to rate on
 * the store, and accepting that opens the store.
 */
public class FeedbackNavHandler extends LifecycleHook {
    private FragmentActivity activity;

    public void init(FragmentActivity activity) {
        this.activity = activity;
        FeedbackManager manager = FeedbackManager.getInstance();
        if (manager.context == null) {
            manager.initialize(activity.getApplicationContext());
            manager.setReportTypeChooser(new ReportTypeChooser());
            // Once per process: the feedback types are fetched again (command 0).
            activity.startService(new Intent(activity, FeedbackService.class));
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public void onStart() {
        EventBus.register(this);
    }

    @Override
    public void onStop() {
        EventBus.unregister(this);
    }

    @Subscribe
    public void onFeedbackTypeSelected(FeedbackTypeSelectedEvent event) {
        if (activity == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("appVersion", GagApplication.versionName);
        data.putString("os", android.os.Build.VERSION.RELEASE);
        Intent i = new Intent(activity, FeedbackService.class);
        i.putExtra("command", 1);
        i.putExtra("feedback_type", event.type);
        i.putExtra("data", data);
        activity.startService(i);
    }

    /** Four stars or more: asks to rate on the store too. */
    @Subscribe
    public void onFeedbackRated(FeedbackRatedEvent event) {
        if (activity != null && event.rating >= 4) {
            new FeedbackRateOnStorePromptDialog().show(activity.getSupportFragmentManager(), "feedback_rate_on_store");
        }
    }

    @Subscribe
    public void onFeedbackOpenPlayStore(FeedbackOpenPlayStoreEvent event) {
        if (activity != null) {
            new ActivityRestarter(activity).start();
        }
    }

    @Override
    public void onDestroy() {
        activity = null;
    }
}
