/*
 * Factory returning a new empty HashMap with inferred key and value types.
 */
package unnamed;

import java.util.HashMap;

public class HashMaps
{
	public static <K, V> HashMap<K, V> create()
	{
		return new HashMap<K, V>();
	}
	
}
