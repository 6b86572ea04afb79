/*
 * Maps share-target keys to their loaded label and icon, shared across ActivityTarget instances.
 */
package unnamed;

import java.util.HashMap;

public class IconCache extends HashMap<String, LabelIconPair> {
}
