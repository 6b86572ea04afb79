package unnamed;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times the steps of a method: each mark() logs the time since the previous mark (or since
 * construction) and the total, for steps that took at least minMillis ms.
 */
public class TraceTimer {
    private static final String TAG = "TraceTimer";

    private final int minMillis;
    private final String name;
    private final long start;
    private long last;
    private int marks = 0;

    public TraceTimer() {
        this(0);
    }

    public TraceTimer(int minMillis) {
        this.minMillis = minMillis;
        this.name = callerName();
        this.start = SystemClock.elapsedRealtime();
        this.last = start;
    }

    public void mark() {
        long now = SystemClock.elapsedRealtime();
        long step = now - last;
        last = now;
        marks++;
        if (step >= minMillis) {
            Log.d(TAG, name + " #" + marks + ": " + step + " ms (" + (now - start) + " ms total)");
        }
    }

    // the first stack frame outside this class is the method being timed
    private static String callerName() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().equals(TraceTimer.class.getName())) {
                return e.getClassName() + "." + e.getMethodName();
            }
        }
        return "";
    }
}
