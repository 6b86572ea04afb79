/*
 * Layout resource ids as inlined int constants, usable with LayoutInflater.inflate.
 */
package unnamed;

public final class Layouts {
  public static final int abc_action_bar_title_item = 0x7f030000;
  public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
  public static final int abc_action_menu_item_layout = 0x7f030003;
  public static final int abc_action_menu_layout = 0x7f030004;
  public static final int abc_action_mode_bar = 0x7f030005;
  public static final int abc_activity_chooser_view = 0x7f030007;
  public static final int abc_activity_chooser_view_include = 0x7f030008;
  public static final int abc_activity_chooser_view_list_item = 0x7f030009;
  public static final int abc_expanded_menu_layout = 0x7f03000a;
  public static final int abc_list_menu_item_checkbox = 0x7f03000b;
  public static final int abc_list_menu_item_icon = 0x7f03000c;
  public static final int abc_list_menu_item_layout = 0x7f03000d;
  public static final int abc_list_menu_item_radio = 0x7f03000e;
  public static final int abc_popup_menu_item_layout = 0x7f03000f;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;
  public static final int abc_search_view = 0x7f030015;
  /**
   * Default row layout returned by NotifAdapter.getLayoutId; a subclass returning another layout
   * must keep views with the ids getView looks up, Ids.container, text, timeText, thumbLeft and
   * thumbRight, or binding fails on a null view.
   */
  public static final int morpheus_notif_item = 0x7f03007b;
  public static final int support_simple_spinner_dropdown_item = 0x7f0300b0;
}
