package unnamed;

/**
 * Called by AnrWatchdog, on its own thread, when the main thread is blocked.
 */
public interface ANRListener {
    void onAppNotResponding(ANRError error);
}
