/*
 * Int constants keyed by name and sorted alphabetically. Fourteen of them are blank finals
 * assigned in the static block, so other classes read them at run time and the first such read
 * initializes ViewIds4. The rest have literal initializers and are compile-time constants copied
 * into callers when those are compiled.
 */
package unnamed;

public final class ViewIds4 {
    public static final int action_bar = 2131361877;
    public static final int action_bar_activity_content = 2131361792;
    public static final int action_bar_container = 2131361876;
    public static final int action_bar_root = 2131361872;
    public static final int action_bar_subtitle = 2131361859;
    public static final int action_bar_title = 2131361858;
    public static final int action_context_bar = 2131361878;
    public static final int action_menu_divider = 2131361794;
    public static final int action_menu_presenter = 2131361795;
    public static final int action_mode_close_button = 2131361860;
    public static final int activity_chooser_view_content = 2131361861;
    /**
     * always, collapseActionView, ifRoom, never and withText take the consecutive values
     * 2131361830 to 2131361834.
     */
    public static final int always = 2131361830;
    public static final int async_image;
    public static final int badge;
    /**
     * beginning, end and middle are consecutive at 2131361825 to 2131361827. disableHome,
     * homeAsUp, none, showCustom, showHome, showTitle and useLogo likewise fill 2131361818 to
     * 2131361824.
     */
    public static final int beginning = 2131361825;
    public static final int body = 2131362172;
    public static final int checkbox = 2131361869;
    public static final int collapseActionView = 2131361831;
    public static final int default_activity_button = 2131361864;
    public static final int dialog = 2131361844;
    public static final int disableHome = 2131361818;
    public static final int dropdown = 2131361845;
    public static final int edit_query = 2131361879;
    public static final int end = 2131361826;
    public static final int expand_activities_button = 2131361862;
    public static final int expanded_menu = 2131361868;
    public static final int failMessage;
    public static final int gifView;
    public static final int home = 2131361800;
    public static final int homeAsUp = 2131361819;
    /**
     * icon and title repeat names from AttrIds2 with different values; for example, ViewIds4.title
     * is 2131361867 while AttrIds2.title is 2130771971. Qualify them with the class when both
     * tables are in scope.
     */
    public static final int icon = 2131361866;
    public static final int ifRoom = 2131361832;
    public static final int image = 2131361863;
    public static final int imageContainer;
    public static final int listMode = 2131361815;
    public static final int list_item = 2131361865;
    public static final int middle = 2131361827;
    public static final int mobileCover;
    public static final int mobileCoverMessage;
    public static final int mobileCoverSaw;
    public static final int mp4_view_on_stop_listener;
    public static final int never = 2131361833;
    public static final int none = 2131361820;
    public static final int normal = 2131361816;
    /**
     * placeholderContainer (2131362213) has a literal initializer, yet it opens a consecutive run
     * with the static-block fields failMessage, mobileCover, mobileCoverSaw and mobileCoverMessage
     * at 2131362214 to 2131362217.
     */
    public static final int placeholderContainer = 2131362213;
    public static final int playerCover;
    public static final int progress_circular = 2131361804;
    public static final int progress_horizontal = 2131361805;
    public static final int radio = 2131361871;
    /**
     * The search_ fields, together with edit_query at 2131361879 and submit_area at 2131361888,
     * fill every value from 2131361879 to 2131361890.
     */
    public static final int search_badge = 2131361881;
    public static final int search_bar = 2131361880;
    public static final int search_button = 2131361882;
    public static final int search_close_btn = 2131361887;
    public static final int search_edit_frame = 2131361883;
    public static final int search_go_btn = 2131361889;
    public static final int search_mag_icon = 2131361884;
    public static final int search_plate = 2131361885;
    public static final int search_src_text = 2131361886;
    public static final int search_voice_btn = 2131361890;
    public static final int shortcut = 2131361870;
    public static final int showCustom = 2131361821;
    public static final int showHome = 2131361822;
    public static final int showTitle = 2131361823;
    public static final int split_action_bar = 2131361807;
    public static final int submit_area = 2131361888;
    public static final int tabMode = 2131361817;
    public static final int tiling;
    public static final int title = 2131361867;
    public static final int uivProgressBar;
    public static final int universal_image_view_mp4_uri;
    public static final int up = 2131361813;
    public static final int useLogo = 2131361824;
    public static final int withText = 2131361834;
    public static final int zoomTiling;

    static {
        // Each blank final above must be assigned exactly once here. imageContainer, playerCover,
        // zoomTiling and uivProgressBar form the consecutive run 2131362268 to 2131362271.
        async_image = 2131362064;
        badge = 2131362067;
        failMessage = 2131362214;
        gifView = 2131362052;
        imageContainer = 2131362268;
        mobileCover = 2131362215;
        mobileCoverMessage = 2131362217;
        mobileCoverSaw = 2131362216;
        mp4_view_on_stop_listener = 2131361803;
        playerCover = 2131362269;
        tiling = 2131362233;
        uivProgressBar = 2131362271;
        universal_image_view_mp4_uri = 2131361812;
        zoomTiling = 2131362270;
    }
}
