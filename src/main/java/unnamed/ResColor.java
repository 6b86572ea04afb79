/*
 * Holds another flat table of named int constants with no behaviour of its own. Every value has
 * the upper 16 bits 0x7f08, which no constant in ResAttr (0x7f01) or ResDimen (0x7f09) uses, so a
 * number from this table can never equal one from those two. The lower halves are distinct within
 * the class and range from 0x00 to 0x102. Because the fields are compile-time constants, their
 * numbers are copied into referencing classes when those are compiled.
 */
package unnamed;

public final class ResColor {

	/**
	 * These first three values sit near the top of the range (0xec, 0xf1, 0xf2) while the next one
	 * sits at 0x07, so declaration order says nothing about numeric order here either.
	 */
	public static final int tab_background_pressed = 0x7f0800ec;
	public static final int uncollapse_background_normal = 0x7f0800f1;
	public static final int uncollapse_background_pressed = 0x7f0800f2;
	public static final int actionbar_bg_color = 0x7f080007;
	
	/**
	 * Counting actionbar_bg_color above, the action bar fields fill 0x07 through 0x0e with one
	 * value each, from actionbar_bg_color at 0x07 up to actionbar_text_limit_normal at 0x0e.
	 */
	public static final int actionbar_text_limit_normal = 0x7f08000e;
	public static final int actionbar_text_limit_exceeding = 0x7f08000d;
	public static final int actionbar_text_color = 0x7f08000b;
	public static final int actionbar_text_color_disabled = 0x7f08000c;
    public static final int actionbar_divider_color = 0x7f08000a;
    public static final int actionbar_btn_bg_normal = 0x7f080008;
    public static final int actionbar_btn_bg_pressed = 0x7f080009;
    
	public static final int background_floating_material_dark = 0x7f080014;
    /**
     * The cs_dark_theme and cs_default_theme fields, together with cs_color_trans and the two
     * cs_meta fields, cover 0x3b to 0x55 with no gaps. Each dark entry's low half is exactly 12
     * below its default counterpart, for example cs_dark_theme_background4 at 0x3f against
     * cs_default_theme_background4 at 0x4b.
     */
    public static final int cs_dark_theme_background4 = 0x7f08003f;
    public static final int cs_default_theme_background4 = 0x7f08004b;


    /**
     * This value has low half 0x101 = 257 and is one of three above 0xff, together with 0x100 and
     * 0x102. Masking with 0xff instead of 0xffff would turn it into 0x01, which collides with
     * abc_search_url_text_normal, and would turn 0x100 into 0x00, which collides with
     * abc_input_method_navigation_guard.
     */
    public static final int abc_secondary_text_material_dark = 0x7f080101;
    
	/**
	 * abc_search_url_text (0x100) and its three variants (0x01 to 0x03) lie far apart in value, so
	 * sharing a name prefix gives no numeric grouping.
	 */
	public static final int abc_search_url_text = 0x7f080100;
	public static final int abc_search_url_text_normal = 0x7f080001;
	public static final int abc_search_url_text_pressed = 0x7f080002;
	public static final int abc_search_url_text_selected = 0x7f080003;
    /**
     * The three list_item fields hold 0x93, 0x94 and 0x95 even though
     * list_item_normal_background_color, at 0x94, is declared near the end of the class.
     */
    public static final int list_item_new_post_background_color = 0x7f080093;
	public static final int list_item_selected_background_color = 0x7f080095;
	
	public static final int abc_primary_text_disable_only_material_dark = 0x7f0800fc;
	public static final int abc_primary_text_disable_only_material_light = 0x7f0800fd;
	
	public static final int cs_dark_theme_highlight_background = 0x7f080047;
	public static final int cs_color_trans = 0x7f08003b;
	public static final int cs_default_theme_border1 = 0x7f08004c;
    public static final int cs_meta_text_warning_color = 0x7f080055;

    public static final int abc_input_method_navigation_guard = 0x7f080000;

    public static final int progress_bar_secondary_background_color = 0x7f0800cf;
    public static final int secondary_text_default_material_light = 0x7f0800d9;

    public static final int post_progress_bar_color = 0x7f0800bf;
    /**
     * like_negative_text_color, like_positive_text_color and like_zero_text_color take 0x8e, 0x8f
     * and 0x90 in that order, although they are declared apart.
     */
    public static final int like_zero_text_color = 0x7f080090;
    public static final int like_positive_text_color = 0x7f08008f;
    public static final int link_text_material_dark = 0x7f080091;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0800fb;
    public static final int ripple_material_dark = 0x7f0800d5;
    public static final int material_deep_teal_200 = 0x7f080099;
    public static final int switch_thumb_normal_material_dark = 0x7f0800ea;
    public static final int button_material_dark = 0x7f080022;
    public static final int cs_default_theme_color3 = 0x7f08004f;
    public static final int hint_foreground_material_dark = 0x7f08008a;
    public static final int hint_foreground_material_light = 0x7f08008b;
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0800fa;
    public static final int highlighted_text_material_light = 0x7f080089;
    public static final int post_progress_bar_secondary_background_color = 0x7f0800c0;
    public static final int dim_foreground_disabled_material_light = 0x7f080078;
    public static final int theme_blue_pressed = 0x7f0800f0;
    /**
     * The material_blue_grey fields (0x96 to 0x98) and the material_deep_teal fields (0x99 and
     * 0x9a) together form one contiguous run from 0x96 to 0x9a.
     */
    public static final int material_blue_grey_900 = 0x7f080097;
    public static final int dim_foreground_disabled_material_dark = 0x7f080077;
    public static final int bright_foreground_disabled_material_dark = 0x7f08001a;
    public static final int material_blue_grey_800 = 0x7f080096;
    public static final int material_blue_grey_950 = 0x7f080098;
    public static final int bright_foreground_material_dark = 0x7f08001e;
    public static final int bright_foreground_material_light = 0x7f08001f;
    public static final int bright_foreground_inverse_material_dark = 0x7f08001c;
    public static final int bright_foreground_inverse_material_light = 0x7f08001d;
    public static final int background_floating_material_light = 0x7f080015;
    public static final int cs_dark_theme_border1 = 0x7f080040;
    public static final int theme_blue = 0x7f0800ef;
    public static final int abc_secondary_text_material_light = 0x7f080102;
    public static final int background_material_light = 0x7f080017;
    public static final int abc_primary_text_material_light = 0x7f0800ff;
    public static final int abc_primary_text_material_dark = 0x7f0800fe;
    public static final int primary_text_disabled_material_light = 0x7f0800c9;
    public static final int background_material_dark = 0x7f080016;
    public static final int secondary_text_default_material_dark = 0x7f0800d8;
    public static final int primary_text_default_material_light = 0x7f0800c7;
    public static final int secondary_text_disabled_material_dark = 0x7f0800da;
    public static final int switch_thumb_normal_material_light = 0x7f0800eb;
    public static final int ripple_material_light = 0x7f0800d6;
    public static final int highlighted_text_material_dark = 0x7f080088;
    public static final int link_text_material_light = 0x7f080092;
    public static final int primary_text_disabled_material_dark = 0x7f0800c8;
    public static final int primary_dark_material_dark = 0x7f0800c1;
    public static final int primary_dark_material_light = 0x7f0800c2;
    public static final int secondary_text_disabled_material_light = 0x7f0800db;

    public static final int like_negative_text_color = 0x7f08008e;
    public static final int cs_dark_theme_highglight_color2 = 0x7f080045;
    public static final int cs_default_theme_highglight_color2 = 0x7f080051;

    /**
     * The two accent fields take 0x04 and 0x05, so together with the search URL variants and
     * abc_input_method_navigation_guard the values 0x00 to 0x05 are all in use.
     */
    public static final int accent_material_dark = 0x7f080004;
    public static final int accent_material_light = 0x7f080005;
    public static final int bright_foreground_disabled_material_light = 0x7f08001b;
    public static final int button_material_light = 0x7f080023;
    public static final int cs_dark_theme_background1 = 0x7f08003c;
    public static final int cs_dark_theme_background2 = 0x7f08003d;
    public static final int cs_dark_theme_background3 = 0x7f08003e;
    public static final int cs_dark_theme_color1 = 0x7f080041;
    public static final int cs_dark_theme_color2 = 0x7f080042;
    public static final int cs_dark_theme_color3 = 0x7f080043;
    public static final int cs_dark_theme_highglight_color1 = 0x7f080044;
    public static final int cs_dark_theme_highglight_color3 = 0x7f080046;
    public static final int cs_default_theme_background1 = 0x7f080048;
    public static final int cs_default_theme_background2 = 0x7f080049;
    public static final int cs_default_theme_background3 = 0x7f08004a;
    public static final int cs_default_theme_color1 = 0x7f08004d;
    public static final int cs_default_theme_color2 = 0x7f08004e;
    public static final int cs_default_theme_highglight_color1 = 0x7f080050;
    public static final int cs_default_theme_highglight_color3 = 0x7f080052;
    public static final int cs_default_theme_highlight_background = 0x7f080053;
    public static final int cs_meta_text_color = 0x7f080054;
    public static final int dim_foreground_material_dark = 0x7f080079;
    public static final int dim_foreground_material_light = 0x7f08007a;
    public static final int list_item_normal_background_color = 0x7f080094;
    public static final int material_deep_teal_500 = 0x7f08009a;
    /**
     * post_progress_bar_background_color at 0xbe sits just below post_progress_bar_color (0xbf)
     * and post_progress_bar_secondary_background_color (0xc0), giving that family the values 0xbe
     * to 0xc0.
     */
    public static final int post_progress_bar_background_color = 0x7f0800be;
    public static final int primary_material_dark = 0x7f0800c3;
    public static final int primary_material_light = 0x7f0800c4;
    public static final int primary_text_default_material_dark = 0x7f0800c6;

}
