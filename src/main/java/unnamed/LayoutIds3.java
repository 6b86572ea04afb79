/*
 * Maps layout resource names to their integer IDs as compile-time constants.
 */
package unnamed;

public final class LayoutIds3
{
  /**
   * Each value must equal the ID the resource build gives the layout of the same name, because
   * Android resolves these numbers against the packaged resource table at run time. A mismatch
   * inflates the wrong layout or finds none. These are static final int constants, so Java copies
   * the values into every class that uses them, and a changed value takes effect there only after
   * those classes are recompiled.
   */
  public static final int abc_action_bar_title_item = 2130903040;
  public static final int abc_action_bar_up_container = 2130903041;
  public static final int abc_action_bar_view_list_nav_layout = 2130903042;
  public static final int abc_action_menu_item_layout = 2130903043;
  public static final int abc_action_menu_layout = 2130903044;
  public static final int abc_action_mode_bar = 2130903045;
  public static final int abc_action_mode_close_item_material = 2130903046;
  public static final int abc_activity_chooser_view = 2130903047;
  public static final int abc_activity_chooser_view_include = 2130903048;
  public static final int abc_activity_chooser_view_list_item = 2130903049;
  public static final int abc_expanded_menu_layout = 2130903050;
  public static final int abc_list_menu_item_checkbox = 2130903051;
  public static final int abc_list_menu_item_icon = 2130903052;
  public static final int abc_list_menu_item_layout = 2130903053;
  public static final int abc_list_menu_item_radio = 2130903054;
  public static final int abc_popup_menu_item_layout = 2130903055;
  public static final int abc_screen_content_include = 2130903056;
  public static final int abc_screen_simple = 2130903057;
  public static final int abc_screen_simple_overlay_action_mode = 2130903058;
  public static final int abc_screen_toolbar = 2130903059;
  public static final int abc_search_dropdown_item_icons_2line = 2130903060;
  public static final int abc_search_view = 2130903061;
  public static final int abc_simple_dropdown_hint = 2130903062;
  /**
   * Values rise in declaration order but have gaps, so a new entry's number cannot be worked out
   * by counting from its neighbours. Take it from the resource build.
   */
  public static final int comment_action_list_item = 2130903112;
  public static final int comment_system_add_fragment = 2130903117;
  public static final int comment_system_fragment = 2130903118;
  public static final int comment_system_iab_fragment = 2130903119;
  public static final int comment_system_list_fragment = 2130903120;
  public static final int comment_system_list_item_animated = 2130903121;
  public static final int comment_system_list_item_image_v4 = 2130903122;
  public static final int comment_system_list_item_image_v4_body = 2130903123;
  public static final int comment_system_list_item_v3 = 2130903124;
  public static final int comment_system_list_item_v4 = 2130903125;
  public static final int comment_system_list_item_v4_body = 2130903126;
  public static final int post_list_pending = 2130903200;
  public static final int support_simple_spinner_dropdown_item = 2130903216;
  public static final int test_activity = 2130903217;
  /**
   * Field names must match the resource names exactly, prefixes included. Renaming a field alone
   * does not rename the resource it mirrors.
   */
  public static final int u9_actionbar_indeterminate_progress = 2130903219;
  public static final int u9_actionbar_textview = 2130903220;
  public static final int universal_image_view = 2130903221;
  public static final int universal_image_view_animated = 2130903222;
}
