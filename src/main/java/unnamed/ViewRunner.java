package unnamed;

import android.view.View;

// helper to run code on a view, keeping at most one view pending at a time
public class ViewRunner {

    private static View currentView;

    public static void post(View view, Runnable runnable) {
        // Posting to a new view cancels the previous view's pending work; posting again to the
        // same view does not.
        if (currentView != null && currentView != view) {
            VideoUtils.cancel(currentView);
        }
        currentView = view;
        VideoUtils.post(view, runnable);
    }

    public static void cancel(View view) {
        VideoUtils.cancel(view);
        // Clears the tracked view only when it is the one cancelled.
        if (currentView == view) currentView = null;
    }

    public static void cancelCurrent() {
        if (currentView != null) {
            cancel(currentView);
        }
    }
}
