/*
 * Keeps the API 16 postOnAnimation call in its own class, so it is reached only behind FrameUtils'
 * version check.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class FrameApi16 {
    public static void postOnAnimationFrame(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
