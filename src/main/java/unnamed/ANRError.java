package unnamed;

import android.os.Looper;

/**
 * Reported by AnrWatchdog when the main thread did not respond in time. It carries the main
 * thread's stack at the moment of detection, so the log shows where the main thread was blocked.
 */
public class ANRError extends Error {
    private static final long serialVersionUID = 1L;

    public ANRError() {
        super("Application Not Responding");
        Thread mainThread = Looper.getMainLooper().getThread();
        setStackTrace(mainThread.getStackTrace());
    }
}
