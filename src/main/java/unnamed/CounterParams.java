/*
 * Builds the request parameters for reporting counters. The main map carries the app, version,
 * install and user ids. The extra map packs every counter into one JSON string under j. The
 * counters field must be set before getExtraParams is called.
 */
package unnamed;

import com.lordelio.android.library.rlogger.RLogger;


import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CounterParams extends LogParams {

    public HashMap<String, Integer> counters;
    final RLogger logger;

    private CounterParams(RLogger logger) {
        // No marker is passed to the parent, whose constructor leaves timed false.
        super(logger, null);
        this.logger = logger;
    }

    // Delegates to the private constructor.
    public CounterParams(RLogger logger, Object marker) {
        this(logger);
    }

    @Override
    public HashMap<String, String> getMainParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("a", this.appId);
        params.put("v", this.version);
        params.put("i", this.installId);
        params.put("u", this.userId);
        return params;
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        JSONArray arrCounters = new JSONArray();
        JSONObject objCounter;
        int index = 0;
        // Each entry becomes an object with k for the key and c for the count. Counters a=2 and
        // b=5 give a j value like [{"k":"a","c":2},{"k":"b","c":5}], in the map's iteration order.
        for (String key : this.counters.keySet()) {
            objCounter = new JSONObject();
            try {
                objCounter.put("k", key);
                objCounter.put("c", this.counters.get(key));
                // index advances only after a successful put, so a failed entry leaves no gap in
                // the array.
                arrCounters.put(index, objCounter);
                index++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("j", arrCounters.toString());

        return params;
    }
}
