/*
 * Holds one named count, a key and its value, together with the logger it belongs to.
 */
package unnamed;

import com.lordelio.android.library.rlogger.RLogger;

public class CounterEntry {
    public String key;
    public int count;
    final RLogger logger;

    public CounterEntry(RLogger logger, String key, int count) {
        this.logger = logger;
        this.key = key;
        this.count = count;
    }
}
