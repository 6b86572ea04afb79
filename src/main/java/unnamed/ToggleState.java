/*
 * A mutable holder for a single on/off flag, off by default.
 */
package unnamed;

public class ToggleState {
    public boolean enabled = false;
}
