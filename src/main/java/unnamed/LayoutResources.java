/*
 * Holds int layout IDs for inflation; ActionAdapter inflates ss_action_item for each new row.
 * ss_action_item and ss_dialog are blank finals assigned in the static block. Unlike the other
 * fields, they are not constant expressions, so they cannot be switch case labels and are read at
 * run time.
 */
package unnamed;

public final class LayoutResources {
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
    public static final int ss_action_item;
    public static final int ss_dialog;
    public static final int support_simple_spinner_dropdown_item = 2130903216;

    static {
        // Runs once at class initialization, before either field can be read.
        ss_action_item = 2130903214;
        ss_dialog = 2130903215;
    }
}
