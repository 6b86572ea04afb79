/*
 * Carries the fields of one log event and splits them into two string maps for sending. The main
 * params hold identity, session and category, and the extra params hold the ad id and device
 * model. The timed flag decides whether the main map carries the duration or the channel. The
 * fields are public and filled by the caller, and timed starts false.
 */
package unnamed;

import com.lordelio.android.library.rlogger.RLogger;


import java.util.HashMap;

public class LogParams {
    public String appId;
    public String version;
    public String installId;
    public String userId;
    public String sessionId;
    public String category;
    public String channel;

    public String adId;
    public String model;

    public boolean timed;
    public long duration;
    public long timestamp;
    final RLogger logger;

    private LogParams(RLogger logger) {
        this.logger = logger;
        this.timed = false;
    }

    // Delegates to the private constructor.
    public LogParams(RLogger logger, Object marker) {
        this(logger);
    }

    public HashMap<String, String> getMainParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("a", this.appId);
        params.put("v", this.version);
        params.put("i", this.installId);
        params.put("u", this.userId);
        params.put("k", this.sessionId);
        params.put("g", this.category);
        // A timed event reports its duration under t in both maps, and its channel is left out of
        // the main map.
        if (this.timed) {
            // Concatenating with an empty string turns the long into its decimal text, so 1500
            // becomes "1500".
            params.put("t", "" + this.duration);
        } else {
            params.put("c", this.channel);
        }

        return params;
    }

    public HashMap<String, String> getExtraParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("if", this.adId);
        params.put("m", this.model);

        if (this.timed) {
            params.put("t", "" + this.duration);
        }

        return params;
    }
}
