/*
 * Builds a HashMap through chained put calls or a flat list of alternating keys and values; getMap
 * returns the builder's own map, so later puts still change it.
 */
package unnamed;

import java.util.HashMap;

// helper to build hashmap
public class MapBuilder<K, V> {

    private HashMap<K, V> map;

    public MapBuilder() {
        this.map = new HashMap<K, V>();
    }

    public MapBuilder(Object... parameters) {
        this();
        putAll(parameters);
    }

    public MapBuilder(K key, V value) {
        this();
        put(key, value);
    }

    public MapBuilder<K, V> putAll(Object... parameters) {
        // assume parameters come in key-value pairs
        for (int i = 0, len = parameters.length; i < len; i += 2) {
            // With an odd number of arguments the last key has no value, and reading parameters[i
            // + 1] throws ArrayIndexOutOfBoundsException.
            map.put((K) parameters[i], (V) parameters[i + 1]);
        }
        return this;
    }

    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    public HashMap<K, V> getMap() {
        return map;
    }
}
