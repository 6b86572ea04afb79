/*
 * Offers two ready-made checks on which thread touches an event bus. NO_OP accepts any thread.
 * MAIN_THREAD throws IllegalStateException when the calling thread's Looper is not the main
 * Looper, which includes threads with no Looper.
 */
package unnamed;

import android.os.Looper;

public interface ThreadChecker {
    public void check(Bus bus);

    public static final ThreadChecker NO_OP = new ThreadChecker() {
        public void check(Bus bus) {
            // No op.
        }
    };

    public static final ThreadChecker MAIN_THREAD = new ThreadChecker() {
        public void check(Bus bus) {
            if (!(Looper.myLooper() == Looper.getMainLooper())) {
                throw new IllegalStateException(
                        "Event bus " + bus + " accessed from non-main thread " + Looper.myLooper());
            }
        }
    };

}
