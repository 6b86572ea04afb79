/*
 * Runs a task on the view's next animation frame on API 16 and later, or after 16 ms, about one 60
 * Hz frame, on older versions.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class FrameUtils {
    public static void postFrame(View view, Runnable runnable) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 16) {
            FrameApi16.postOnAnimationFrame(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
