/*
 * Int constants keyed by name and sorted alphabetically. Only background_tab is set in the static
 * block and read at run time; the rest are compile-time constants copied into callers.
 */
package unnamed;

public final class DrawableIds3 {
    /**
     * Each dark/light pair sits on adjacent values with dark one below light, e.g.
     * abc_ab_share_pack_holo_dark 2130837526 and abc_ab_share_pack_holo_light 2130837527.
     * mobile_cover_saw_black and mobile_cover_saw_white follow the same pattern.
     */
    public static final int abc_ab_share_pack_holo_dark = 2130837526;
    public static final int abc_ab_share_pack_holo_light = 2130837527;
    public static final int abc_item_background_holo_dark = 2130837552;
    public static final int abc_item_background_holo_light = 2130837553;
    /**
     * The ten abc_list_ fields fill 2130837555 to 2130837564 without gaps.
     */
    public static final int abc_list_focused_holo = 2130837555;
    public static final int abc_list_longpressed_holo = 2130837556;
    public static final int abc_list_pressed_holo_dark = 2130837557;
    public static final int abc_list_pressed_holo_light = 2130837558;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837559;
    public static final int abc_list_selector_background_transition_holo_light = 2130837560;
    public static final int abc_list_selector_disabled_holo_dark = 2130837561;
    public static final int abc_list_selector_disabled_holo_light = 2130837562;
    public static final int abc_list_selector_holo_dark = 2130837563;
    public static final int abc_list_selector_holo_light = 2130837564;
    public static final int background_tab;
    public static final int expand_crook_111 = 2130837916;
    public static final int expand_crook_f4f4f4 = 2130837919;
    public static final int ic_ab_refresh = 2130837947;
    public static final int ic_open_09f = 2130838043;
    public static final int mobile_cover_saw_black = 2130838120;
    public static final int mobile_cover_saw_white = 2130838121;
    public static final int u9_tran = 2130838245;
    /**
     * The eight numbered frames take consecutive values from 2130838246 to 2130838253, so frame n
     * equals holo1 plus n minus 1; for example, holo5 is 2130838250.
     */
    public static final int uiv_progressbar_indeterminate_holo1 = 2130838246;
    public static final int uiv_progressbar_indeterminate_holo2 = 2130838247;
    public static final int uiv_progressbar_indeterminate_holo3 = 2130838248;
    public static final int uiv_progressbar_indeterminate_holo4 = 2130838249;
    public static final int uiv_progressbar_indeterminate_holo5 = 2130838250;
    public static final int uiv_progressbar_indeterminate_holo6 = 2130838251;
    public static final int uiv_progressbar_indeterminate_holo7 = 2130838252;
    public static final int uiv_progressbar_indeterminate_holo8 = 2130838253;
    public static final int universal_image_view_progress_bar_drawable = 2130838257;
    public static final int universal_image_view_progress_indeterminate_horizontal_holo_light = 2130838258;

    static {
        background_tab = 2130837601;
    }
}
