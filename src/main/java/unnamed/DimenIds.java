/*
 * Int constants keyed by name. All but cover_padding are literal-initialized compile-time
 * constants that other classes copy in when compiled, so editing one of those values requires
 * recompiling its users.
 */
package unnamed;

public final class DimenIds {
    public static final int abc_action_bar_progress_bar_size = 2131296259;
    public static final int abc_action_bar_stacked_max_height = 2131296260;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296261;
    public static final int abc_config_prefDialogWidth = 2131296267;
    public static final int abc_dropdownitem_icon_width = 2131296270;
    public static final int abc_dropdownitem_text_padding_left = 2131296271;
    public static final int abc_dropdownitem_text_padding_right = 2131296272;
    public static final int abc_panel_menu_list_width = 2131296273;
    public static final int abc_search_view_preferred_width = 2131296274;
    public static final int abc_search_view_text_min_width = 2131296275;
    /**
     * Blank final assigned in the static block, so readers fetch it at run time and the first such
     * read initializes DimenIds.
     */
    public static final int cover_padding;
    public static final int dialog_fixed_height_major = 2131296343;
    public static final int dialog_fixed_height_minor = 2131296344;
    public static final int dialog_fixed_width_major = 2131296345;
    public static final int dialog_fixed_width_minor = 2131296346;

    static {
        cover_padding = 2131296342;
    }
}
