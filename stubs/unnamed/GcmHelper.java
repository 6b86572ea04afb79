/*
 * Stand-in for Google Cloud Messaging registration (GcmHelper), which is not part of this build.
 * Nothing calls the network: register() hands the callback a fixed-format registration id,
 * "gcm-standin-regid:<sender id>", on the main looper; release() drops the callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GcmHelper {
    private final String senderId;
    private StringCallback callback;

    public GcmHelper(Activity activity, String senderId, StringCallback callback) {
        this.senderId = senderId;
        this.callback = callback;
    }

    public void register() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult("gcm-standin-regid:" + senderId);
                }
            }
        });
    }

    public void release() {
        callback = null;
    }
}
