/*
 * Detects a stalled main thread. The watchdog thread posts a counter increment to the main looper,
 * sleeps for the timeout, and checks whether the counter moved. If it did not, the ANR listener
 * gets an ANRError and the loop stops, so only one stall is reported per thread run. By default
 * the error is rethrown on the watchdog thread. An interrupt during the sleep is passed to the
 * interruption listener and ends the thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AnrWatchdog extends Thread {
    private static final ANRListener DEFAULT_LISTENER = new ANRListener() {
        @Override
        public void onAppNotResponding(ANRError error) {
            throw error;
        }
    };

    private static final InterruptionListener DEFAULT_INTERRUPT_LISTENER = new InterruptionListener() {
        @Override
        public void onInterrupted(InterruptedException exception) {
            Log.d("ANRWatchdog", "Interrupted: " + exception.getMessage());
        }
    };

    private ANRListener listener = DEFAULT_LISTENER;
    private InterruptionListener interruptListener = DEFAULT_INTERRUPT_LISTENER;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeoutMillis;
    /**
     * Written on the main thread and read on the watchdog thread; volatile makes each side see the
     * other's write.
     */
    volatile int tick = 0;


    private final Runnable ticker = new Runnable() {

        @Override
        public void run() {
            // Wraps within 0 to 9; only a change matters. For example, lastTick 3 becomes 4 once
            // the ticker runs.
            tick = (tick + 1) % 10;
        }
    };

    /**
     * The timeout is in milliseconds; the no-argument constructor uses 5000.
     */
    public AnrWatchdog(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public AnrWatchdog() {
        this(5000);
    }

    public AnrWatchdog setListener(ANRListener listener) {
        // Passing null restores the default listener, which throws.
        if (listener == null) {
            this.listener = DEFAULT_LISTENER;
        } else {
            this.listener = listener;
        }
        return this;
    }

    @Override
    public void run() {
        setName("AnrWatchDog");

        while (!isInterrupted()) {
            int lastTick = tick;
            mainHandler.post(ticker);
            try {
                Thread.sleep(timeoutMillis);
            } catch (InterruptedException e) {
                interruptListener.onInterrupted(e);
                return;
            }

            // The main thread did not run the ticker within the timeout
            if (tick == lastTick) {
                ANRError error = new ANRError();
                listener.onAppNotResponding(error);
                break;
            }
        }
    }
}
