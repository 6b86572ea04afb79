/*
 * Holds fixed int constants named after dialog, progress and spinner drawables. As static final
 * primitives they are compile-time constants copied into any code that reads them, so changing a
 * value requires recompiling that code.
 */
package unnamed;

public final class DrawableIds {
    public static final int dialog_full_holo_light = 2130837903;
    public static final int fancy_dialog_bg = 2130837920;
    public static final int progress_medium_holo = 2130838152;
    public static final int progress_small_holo = 2130838153;
    public static final int spinner_20_inner_holo = 2130838178;
    public static final int spinner_20_outer_holo = 2130838179;
    public static final int spinner_48_inner_holo = 2130838180;
    public static final int spinner_48_outer_holo = 2130838181;
}
