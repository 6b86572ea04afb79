/*
 * Callback the watchdog thread calls with the InterruptedException that cut short its sleep, just
 * before the thread exits.
 */
package unnamed;

public interface InterruptionListener {
    public void onInterrupted(InterruptedException exception);
}
