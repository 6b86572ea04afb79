/*
 * Turns each Logger2 call into one debug line under the tag "PrefixLogger". The prefix is joined
 * without a separator, so it must end with its own.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;

/**
 * Writes each line to android.util.Log with a fixed prefix, e.g. "postId:abc - ".
 */
public class PrefixLogger implements Logger2 {
    private static final String TAG = "PrefixLogger";

    private final String prefix;

    public PrefixLogger(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void log(String sessionId, String category, String model) {
        Log.d(TAG, prefix + sessionId + " " + category + ": " + model);
    }

    @Override
    public void logCount(String category, int count) {
        // For example, category "load" with count 3 prints the prefix followed by "load +3".
        Log.d(TAG, prefix + category + " +" + count);
    }

    @Override
    public void logBreadcrumb(String key, HashMap<String, Object> params) {
        Log.d(TAG, prefix + key + " " + params);
    }
}
