/*
 * Decides whether to show the rating dialog on the home screen. attach counts one launch in
 * settings and registers for events on the shared AppManager. detach clears the activity and
 * unregisters. maybeShowFeedback dereferences the activity, so it must run between attach and
 * detach. onFeedbackRated records a rating when the rated event arrives.
 */
package unnamed;

import com.lordelio.android.app.ui.HomeActivity;
import com.evmevo.android.feedback.otto.FeedbackRatedEvent;
import com.evmevo.android.feedback.ui.dialogs.FeedbackRateDialog;

public class FeedbackPrompter {
    private HomeActivity activity;
    private AppManager bus = AppManager.getInstance();

    public void attach(HomeActivity homeActivity) {
        activity = homeActivity;
        bus.getSettings().incrementLaunchCount();
        bus.register(this);
    }

    public void detach() {
        activity = null;
        bus.unregister(this);
    }

    public boolean maybeShowFeedback() {
        if (!bus.getSettings().isFeedbackShown()) {
            final int feedbackStatus = AppSettings.getInstance().getFeedbackStatus();
            // Feedback statuses 1 and 2 suppress the prompt entirely, before timing or launch
            // count are looked at.
            if (feedbackStatus == 1 || feedbackStatus == 2) {
                return false;
            }
            AppSettings settings = bus.getSettings();
            final long nextTime = settings.getNextRatingTime();
            final int launchCount = settings.getLaunchCount();
            // Launch count must exceed 5, so the sixth attach is the first that can qualify, and
            // only once the stored next time has passed.
            if (nextTime < Clock.now() && launchCount > 5 && activity.canShowDialog()) {
                // Moves the next allowed prompt 14 days past now.
                settings.setNextRatingTime(Clock.now() + Clock.daysToMillis(14));
                new FeedbackRateDialog().show(activity.getSupportFragmentManager(), "feedback_rate");
                // With this flag set, every later call fails the first check and returns false.
                bus.getSettings().setFeedbackShown(true);
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onFeedbackRated(FeedbackRatedEvent event){
        bus.getSettings().setRating(1);
    }
}
