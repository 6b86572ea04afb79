package unnamed;

/**
 * The app's one clock: wall-clock time in milliseconds, and the spans measured against it.
 */
public class Clock
{
    /**
     * Nothing to prepare while the clock reads the system time; callers call it before timing.
     */
    public static void init() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds from the given time, taken from now(), until now.
     */
    public static long elapsedSince(long time) {
        return now() - time;
    }

    public static long daysToMillis(int days) {
        return days * 24L * 60 * 60 * 1000;
    }
}
