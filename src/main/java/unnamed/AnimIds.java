/*
 * Two int constants, assigned in the static block so that callers read them at run time.
 */
package unnamed;

public final class AnimIds {
    public static final int fade_out;
    public static final int slide_in_from_bottom;

    static {
        fade_out = 2130968593;
        slide_in_from_bottom = 2130968605;
    }
}
