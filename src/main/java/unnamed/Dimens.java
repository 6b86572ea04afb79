/*
 * Dimension resource ids held as static final int constants, which javac copies into each caller,
 * so a changed value only reaches classes recompiled against it.
 */
package unnamed;

public final class Dimens {
  /**
   * Each value must equal the id the build assigns to that dimension, or a Resources lookup gets
   * another resource or throws Resources.NotFoundException.
   */
  public static final int abc_action_bar_progress_bar_size = 0x7f090003;
  public static final int abc_action_bar_stacked_max_height = 0x7f090004;
  public static final int abc_action_bar_stacked_tab_max_width = 0x7f090005;
  public static final int abc_config_prefDialogWidth = 0x7f09000b;
  public static final int abc_dropdownitem_icon_width = 0x7f09000e;
  public static final int abc_dropdownitem_text_padding_left = 0x7f09000f;
  public static final int abc_dropdownitem_text_padding_right = 0x7f090010;
  public static final int abc_panel_menu_list_width = 0x7f090011;
  public static final int abc_search_view_preferred_width = 0x7f090012;
  public static final int abc_search_view_text_min_width = 0x7f090013;
  public static final int dialog_fixed_height_major = 0x7f090057;
  public static final int dialog_fixed_height_minor = 0x7f090058;
  public static final int dialog_fixed_width_major = 0x7f090059;
  public static final int dialog_fixed_width_minor = 0x7f09005a;
  public static final int morpheus_divider_height = 0x7f09007c;
}
