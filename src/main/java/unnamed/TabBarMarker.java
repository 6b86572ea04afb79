/*
 * Holds no state and no behaviour, and its private constructor prevents instances.
 */
package unnamed;

public class TabBarMarker {
    private TabBarMarker() {
    }
}
