/*
 * View ids as inlined int constants for findViewById; NotifAdapter reads the last five to fill a
 * NotifViewHolder when it inflates a row.
 */
package unnamed;

public final class Ids {
  /**
   * Each value must equal the id the build gives that view; a mismatch makes findViewById return
   * null.
   */
  public static final int action_bar = 0x7f0a0055;
  public static final int action_bar_activity_content = 0x7f0a0000;
  public static final int action_bar_container = 0x7f0a0054;
  public static final int action_bar_root = 0x7f0a0050;
  public static final int action_bar_subtitle = 0x7f0a0043;
  public static final int action_bar_title = 0x7f0a0042;
  public static final int action_context_bar = 0x7f0a0056;
  public static final int action_menu_divider = 0x7f0a0002;
  public static final int action_menu_presenter = 0x7f0a0003;
  public static final int action_mode_close_button = 0x7f0a0044;
  public static final int activity_chooser_view_content = 0x7f0a0045;
  public static final int always = 0x7f0a0026;
  public static final int beginning = 0x7f0a0021;
  public static final int checkbox = 0x7f0a004d;
  public static final int collapseActionView = 0x7f0a0027;
  public static final int default_activity_button = 0x7f0a0048;
  public static final int dialog = 0x7f0a0034;
  public static final int disableHome = 0x7f0a001a;
  public static final int dropdown = 0x7f0a0035;
  public static final int edit_query = 0x7f0a0057;
  public static final int end = 0x7f0a0022;
  public static final int expand_activities_button = 0x7f0a0046;
  public static final int expanded_menu = 0x7f0a004c;
  public static final int home = 0x7f0a0008;
  public static final int homeAsUp = 0x7f0a001b;
  public static final int icon = 0x7f0a004a;
  public static final int ifRoom = 0x7f0a0028;
  public static final int image = 0x7f0a0047;
  public static final int listMode = 0x7f0a0017;
  public static final int list_item = 0x7f0a0049;
  public static final int middle = 0x7f0a0023;
  public static final int never = 0x7f0a0029;
  public static final int none = 0x7f0a001c;
  public static final int normal = 0x7f0a0018;
  public static final int progress_circular = 0x7f0a000c;
  public static final int progress_horizontal = 0x7f0a000d;
  public static final int radio = 0x7f0a004f;
  public static final int search_badge = 0x7f0a0059;
  public static final int search_bar = 0x7f0a0058;
  public static final int search_button = 0x7f0a005a;
  public static final int search_close_btn = 0x7f0a005f;
  public static final int search_edit_frame = 0x7f0a005b;
  public static final int search_go_btn = 0x7f0a0061;
  public static final int search_mag_icon = 0x7f0a005c;
  public static final int search_plate = 0x7f0a005d;
  public static final int search_src_text = 0x7f0a005e;
  public static final int search_voice_btn = 0x7f0a0062;
  public static final int shortcut = 0x7f0a004e;
  public static final int showCustom = 0x7f0a001d;
  public static final int showHome = 0x7f0a001e;
  public static final int showTitle = 0x7f0a001f;
  public static final int split_action_bar = 0x7f0a000f;
  public static final int submit_area = 0x7f0a0060;
  public static final int tabMode = 0x7f0a0019;
  public static final int title = 0x7f0a004b;
  public static final int up = 0x7f0a0015;
  public static final int useLogo = 0x7f0a0020;
  public static final int withText = 0x7f0a002a;
  /**
   * Row root that gets the item's click listener and themed background; if the inflated layout
   * lacks it, findViewById returns null and binding throws NullPointerException.
   */
  public static final int container = 0x7f0a012d;
  /**
   * The row's title TextView, found through ViewFinder.findTextView; the separate title constant
   * above is not the one NotifAdapter uses.
   */
  public static final int text = 0x7f0a00ea;
  /**
   * Left thumbnail, given the item's left bitmap on every bind.
   */
  public static final int thumbLeft = 0x7f0a0183;
  /**
   * Right thumbnail, set to GONE when isRightImageShown is false and back to VISIBLE otherwise, so
   * a recycled row does not keep the wrong state.
   */
  public static final int thumbRight = 0x7f0a0184;
  /**
   * Time label, colored with the theme's secondary text color while the title uses the primary
   * one.
   */
  public static final int timeText = 0x7f0a0185;
}
