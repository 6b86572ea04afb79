package unnamed;

/**
 * Posts an event to the app's main bus when run; BaseFragment runs it on the UI thread so that
 * subscribers get events from background work on the main thread.
 */
public class UiRunnable implements Runnable {
    private final Object event;

    public UiRunnable(Object event) {
        this.event = event;
    }

    @Override
    public void run() {
        AppManager.getInstance().post(event);
    }
}
