/*
 * Holds color resource ids as compile-time int constants, which Java copies into every class that
 * reads them, so changed values need callers recompiled.
 */
package unnamed;

public final class ColorRes {
    /**
     * The three search url text entries take consecutive values, 2131230721 through 2131230723.
     */
    public static final int abc_search_url_text_normal = 2131230721;
    public static final int abc_search_url_text_pressed = 2131230722;
    public static final int abc_search_url_text_selected = 2131230723;

    public static final int fancy_dialog_backdrop_color = 2131230846;
    public static final int fancy_dialog_color = 2131230847;
    public static final int holo_dialog_text_dark = 2131230860;

    public static final int rc_banner_background_color = 2131230931;
    public static final int rc_button_color = 2131230932;
}
