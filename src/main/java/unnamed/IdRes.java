/*
 * Declares view and value ids as public static final int constants with literal values. Java
 * treats them as compile-time constants and copies each value into every class that reads it, so a
 * changed value only reaches callers after they are recompiled. Declaration order does not follow
 * value order, so neighbouring lines are not neighbouring ids.
 */
package unnamed;

public final class IdRes {

	public static final int default_activity_button = 2131361864;
	public static final int expand_activities_button = 2131361862;
	public static final int image = 2131361863;
	public static final int list_item = 2131361865;
	public static final int progress_circular = 2131361804;
	public static final int progress_horizontal = 2131361805;
	public static final int home = 2131361800;
	public static final int action_bar_title = 2131361858;
	public static final int action_bar_subtitle = 2131361859;
	public static final int action_bar = 2131361877;
	public static final int action_bar_activity_content = 2131361792;
	public static final int action_menu_divider = 2131361794;
	public static final int action_bar_root = 2131361872;
	public static final int action_mode_close_button = 2131361860;
	public static final int activity_chooser_view_content = 2131361861;
	public static final int tabMode = 2131361817;
	public static final int never = 2131361833;
	public static final int action_menu_presenter = 2131361795;
	public static final int disableHome = 2131361818;
	public static final int action_bar_container = 2131361876;
	public static final int homeAsUp = 2131361819;
	public static final int listMode = 2131361815;
	public static final int search_bar = 2131361880;
	public static final int progress = 2131362101;
	public static final int action_context_bar = 2131361878;
	public static final int withText = 2131361834;
	public static final int text = 2131362026;
	public static final int useLogo = 2131361824;
	public static final int search_button = 2131361882;
	public static final int edit_query = 2131361879;
	public static final int search_plate = 2131361885;
	public static final int ifRoom = 2131361832;
	public static final int submit_area = 2131361888;
	public static final int search_close_btn = 2131361887;
	public static final int shortcut = 2131361870;
	public static final int middle = 2131361827;
	public static final int beginning = 2131361825;

    /**
     * btn1 to btn4 take the consecutive values 2131361985 to 2131361988, so each button has its
     * own id.
     */
    public static final int backdrop = 2131362092;
    public static final int dialog = 2131361844;
    public static final int btn1 = 2131361985;
    public static final int btn2 = 2131361986;
    public static final int btn3 = 2131361987;
    public static final int btn4 = 2131361988;

    /**
     * The banner ids run icon 2131362239, text 2131362240, close 2131362241, and the poster ids
     * continue that run from 2131362242 to 2131362247.
     */
    public static final int banner_close = 2131362241;
    public static final int banner_icon = 2131362239;
    public static final int banner_text = 2131362240;

    public static final int poster_button = 2131362246;
    public static final int poster_close = 2131362247;
    /**
     * In value order the poster ids go content, image, text1, text2, button, close, not the order
     * they are declared in.
     */
    public static final int poster_content = 2131362242;
    public static final int poster_image = 2131362243;
    public static final int poster_text1 = 2131362244;
    public static final int poster_text2 = 2131362245;

    /**
     * up is declared apart from the first block, but its value 2131361813 falls inside that
     * block's range.
     */
    public static final int up = 2131361813;

	/**
	 * This block holds more ids from the first block's range, including its two highest values,
	 * search_go_btn 2131361889 and search_voice_btn 2131361890.
	 */
	public static final int showCustom = 2131361821;
	public static final int showTitle = 2131361823;
	public static final int radio = 2131361871;
	public static final int title = 2131361867;
	public static final int search_src_text = 2131361886;
	public static final int collapseActionView = 2131361831;
	public static final int checkbox = 2131361869;
	public static final int expanded_menu = 2131361868;
	public static final int none = 2131361820;
	public static final int showHome = 2131361822;
	public static final int search_voice_btn = 2131361890;
	public static final int search_badge = 2131361881;
	public static final int icon = 2131361866;
	public static final int search_mag_icon = 2131361884;
	public static final int always = 2131361830;
	public static final int split_action_bar = 2131361807;
	public static final int search_edit_frame = 2131361883;
	public static final int normal = 2131361816;
	public static final int end = 2131361826;
	public static final int dropdown = 2131361845;
	public static final int search_go_btn = 2131361889;


}
