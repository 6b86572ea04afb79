/*
 * Drops the eldest entry, in insertion order, whenever an insert leaves more than maxSize entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap<K, V> extends LinkedHashMap<K, V> {

    private int maxSize;

    public LruMap(int pMaxSize) {
        this.maxSize = pMaxSize;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
