/*
 * Int constants keyed by name, all compile-time constants except universal_image_view, which the
 * static block assigns and callers therefore read at run time.
 */
package unnamed;

public final class LayoutIds4 {
    /**
     * Values increase down this list but are not consecutive: abc_action_bar_title_item is
     * 2130903040, while the next, abc_action_bar_view_list_nav_layout, is 2130903042.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_include = 2130903048;
    public static final int abc_activity_chooser_view_list_item = 2130903049;
    public static final int abc_expanded_menu_layout = 2130903050;
    public static final int abc_list_menu_item_checkbox = 2130903051;
    public static final int abc_list_menu_item_icon = 2130903052;
    public static final int abc_list_menu_item_layout = 2130903053;
    public static final int abc_list_menu_item_radio = 2130903054;
    public static final int abc_popup_menu_item_layout = 2130903055;
    public static final int abc_search_dropdown_item_icons_2line = 2130903060;
    public static final int abc_search_view = 2130903061;
    public static final int support_simple_spinner_dropdown_item = 2130903216;
    public static final int u9_actionbar_indeterminate_progress = 2130903219;
    public static final int u9_actionbar_textview = 2130903220;
    /**
     * Blank final set in the static block; it and universal_image_view_animated take the adjacent
     * values 2130903221 and 2130903222.
     */
    public static final int universal_image_view;
    public static final int universal_image_view_animated = 2130903222;

    static {
        universal_image_view = 2130903221;
    }
}
