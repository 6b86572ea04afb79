/*
 * Holds a third table of named int constants, all with the upper 16 bits 0x7f09, which keeps them
 * apart from the ResAttr (0x7f01) and ResColor (0x7f08) values. The lower halves are distinct
 * within the class, and because the fields are compile-time constants they are inlined into any
 * class that reads them.
 */
package unnamed;

public final class ResDimen {

	public static final int separator_size = 0x7f09009b;
	
	public static final int avatar_size = 0x7f090035;
    public static final int sublevel_avatar_size = 0x7f0900a9;
    
    /**
     * This single declaration defines two separate static final fields, 0x54 and 0x55, and each
     * one is read by its own name.
     */
    public static final int comment_indentation = 0x7f090054, comment_indentation_v4 = 0x7f090055;
    public static final int cover_padding = 0x7f090056;
    
    /**
     * The actionbar fields all lie between 0x25 and 0x30, with actionbar_height at 0x2c falling
     * between the button widths in numeric order.
     */
    public static final int actionbar_left_btn_width = 0x7f09002d;
    public static final int actionbar_btn_padding = 0x7f090026;
    public static final int actionbar_text_btn_padding = 0x7f09002f;
    public static final int actionbar_btn_width = 0x7f090027;
    public static final int actionbar_bottom_line_height = 0x7f090025;
    public static final int actionbar_text_limit_margin = 0x7f090030;
    public static final int actionbar_height = 0x7f09002c;
    public static final int actionbar_more_btn_width = 0x7f09002e;
    
    /**
     * The dark variant holds 0x5b and the light one 0x5c, the reverse of their declaration order.
     */
    public static final int disabled_alpha_material_light = 0x7f09005c;
    public static final int disabled_alpha_material_dark = 0x7f09005b;

    /**
     * The abc_ fields from here down fill 0x00 to 0x24 with one value each, spread across blocks
     * in no numeric order. abc_action_bar_default_height_material at 0x7f090000 has a low half of
     * zero and is the smallest value in this class.
     */
    public static final int abc_action_bar_default_height_material = 0x7f090000;
    public static final int abc_action_bar_default_padding_material = 0x7f090001;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090002;
    public static final int abc_action_bar_progress_bar_size = 0x7f090003;

    /**
     * The subtitle top margin (0x07) is declared before the bottom margin (0x06).
     */
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f090007;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f090006;

    public static final int abc_action_button_min_width_material = 0x7f090009;
    public static final int abc_action_button_min_width_overflow_material = 0x7f09000a;

    public static final int abc_dropdownitem_text_padding_left = 0x7f09000f;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f090005;

    public static final int abc_action_bar_stacked_max_height = 0x7f090004;
    public static final int abc_action_button_min_height_material = 0x7f090008;
    public static final int abc_config_prefDialogWidth = 0x7f09000b;
    public static final int abc_control_inset_material = 0x7f09000c;
    public static final int abc_control_padding_material = 0x7f09000d;
    public static final int abc_dropdownitem_icon_width = 0x7f09000e;
    public static final int abc_dropdownitem_text_padding_right = 0x7f090010;
    public static final int abc_panel_menu_list_width = 0x7f090011;
    public static final int abc_search_view_preferred_width = 0x7f090012;
    public static final int abc_search_view_text_min_width = 0x7f090013;
    /**
     * The text size fields step by one from 0x14 to 0x24 in declaration order, so
     * abc_text_size_title_material_toolbar is 0x24 - 0x14 = 16 steps after
     * abc_text_size_body_1_material.
     */
    public static final int abc_text_size_body_1_material = 0x7f090014;
    public static final int abc_text_size_body_2_material = 0x7f090015;
    public static final int abc_text_size_button_material = 0x7f090016;
    public static final int abc_text_size_caption_material = 0x7f090017;
    public static final int abc_text_size_display_1_material = 0x7f090018;
    public static final int abc_text_size_display_2_material = 0x7f090019;
    public static final int abc_text_size_display_3_material = 0x7f09001a;
    public static final int abc_text_size_display_4_material = 0x7f09001b;
    public static final int abc_text_size_headline_material = 0x7f09001c;
    public static final int abc_text_size_large_material = 0x7f09001d;
    public static final int abc_text_size_medium_material = 0x7f09001e;
    public static final int abc_text_size_menu_material = 0x7f09001f;
    public static final int abc_text_size_small_material = 0x7f090020;
    public static final int abc_text_size_subhead_material = 0x7f090021;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090022;
    public static final int abc_text_size_title_material = 0x7f090023;
    public static final int abc_text_size_title_material_toolbar = 0x7f090024;
    /**
     * avatar_margin_horizontal at 0x34 sits directly below avatar_size at 0x35.
     */
    public static final int avatar_margin_horizontal = 0x7f090034;
    /**
     * The four dialog fields take 0x57 to 0x5a. With the two comment_indentation fields,
     * cover_padding and the two disabled alpha fields, they form one contiguous run from 0x54 to
     * 0x5c.
     */
    public static final int dialog_fixed_height_major = 0x7f090057;
    public static final int dialog_fixed_height_minor = 0x7f090058;
    public static final int dialog_fixed_width_major = 0x7f090059;
    public static final int dialog_fixed_width_minor = 0x7f09005a;
}
