/*
 * Named int constants for layouts; as static final ints set from literals they are compile-time
 * constants that javac inlines into every reader, so a changed value reaches only recompiled
 * classes.
 */
package unnamed;

public final class LayoutIds2{
  
  /**
   * The first 22 names run consecutively from 2130903040 to 2130903061, one apart.
   */
  public final static int abc_action_bar_title_item = 2130903040;
  public final static int abc_action_bar_up_container = 2130903041;
  public final static int abc_action_bar_view_list_nav_layout = 2130903042;
  public final static int abc_action_menu_item_layout = 2130903043;
  public final static int abc_action_menu_layout = 2130903044;
  public final static int abc_action_mode_bar = 2130903045;
  public final static int abc_action_mode_close_item_material = 2130903046;
  public final static int abc_activity_chooser_view = 2130903047;
  public final static int abc_activity_chooser_view_include = 2130903048;
  public final static int abc_activity_chooser_view_list_item = 2130903049;
  public final static int abc_expanded_menu_layout = 2130903050;
  public final static int abc_list_menu_item_checkbox = 2130903051;
  public final static int abc_list_menu_item_icon = 2130903052;
  public final static int abc_list_menu_item_layout = 2130903053;
  public final static int abc_list_menu_item_radio = 2130903054;
  public final static int abc_popup_menu_item_layout = 2130903055;
  public final static int abc_screen_content_include = 2130903056;
  public final static int abc_screen_simple = 2130903057;
  public final static int abc_screen_simple_overlay_action_mode = 2130903058;
  public final static int abc_screen_toolbar = 2130903059;
  public final static int abc_search_dropdown_item_icons_2line = 2130903060;
  public final static int abc_search_view = 2130903061;

  public final static int abc_simple_dropdown_hint = 2130903062;
  /**
   * After abc_simple_dropdown_hint at 2130903062 the numbers jump to 2130903093, so gaps are
   * normal and a value cannot be found by counting names.
   */
  public final static int activity_test = 2130903093;
  public final static int fancy_dialog_loading_state = 2130903132;
  public final static int fancy_dialog_progress = 2130903133;
  public final static int holo_dialog_progress = 2130903161;
  public final static int support_simple_spinner_dropdown_item = 2130903216;
  
  /**
   * These last two are consecutive, 2130903223 and 2130903224, but sit well above
   * support_simple_spinner_dropdown_item at 2130903216.
   */
  public final static int uploadlib_actionbar = 2130903223;
  public final static int uploadlib_activity_upload = 2130903224;
  
}
