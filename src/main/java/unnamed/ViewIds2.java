/*
 * Named int constants for views. Every field is a static final int set from a literal, so javac
 * treats it as a compile-time constant, copies its number into each class that reads it and allows
 * it as a switch case label; edits reach only recompiled classes. Source order does not follow the
 * numbers and there are many gaps, so code should go by name alone.
 */
package unnamed;

public final class ViewIds2{
  
  /**
   * Listed first but not the smallest: this is 2131361877, while action_bar_activity_content below
   * is 2131361792.
   */
  public final static int action_bar = 2131361877;

  public final static int action_bar_activity_content = 2131361792;
  public final static int action_bar_container = 2131361876;
  public final static int action_bar_root = 2131361872;
  public final static int action_bar_spinner = 2131361793;
  public final static int action_bar_subtitle = 2131361859;
  public final static int action_bar_title = 2131361858;
  public final static int action_context_bar = 2131361878;
  public final static int action_menu_divider = 2131361794;
  public final static int action_menu_presenter = 2131361795;
  public final static int action_mode_bar = 2131361874;
  public final static int action_mode_bar_stub = 2131361873;
  public final static int action_mode_close_button = 2131361860;
  public final static int actionbar = 2131361891;
  public final static int activity_chooser_view_content = 2131361861;
  /**
   * abBackBtn comes after the action names although it sorts before them, and its value 2131361918
   * is far from its neighbours.
   */
  public final static int abBackBtn = 2131361918;
  public final static int abCenterBG = 2131362272;
  public final static int abLeftContainer = 2131361915;
  public final static int always = 2131361830;
  public final static int beginning = 2131361825;
  public final static int bottom = 2131361850;
  /**
   * btn1 to btn4 are consecutive, 2131361985 to 2131361988, one apart in name order.
   */
  public final static int btn1 = 2131361985;
  public final static int btn2 = 2131361986;
  public final static int btn3 = 2131361987;
  public final static int btn4 = 2131361988;
  public final static int checkbox = 2131361869;
  public final static int collapseActionView = 2131361831;
  public final static int decor_content_parent = 2131361875;
  public final static int default_activity_button = 2131361864;
  public final static int dialog = 2131361844;
  public final static int disableHome = 2131361818;
  public final static int dropdown = 2131361845;
  public final static int edit_query = 2131361879;
  public final static int end = 2131361826;
  public final static int expand_activities_button = 2131361862;
  public final static int expanded_menu = 2131361868;
  public final static int home = 2131361800;

  public final static int homeAsUp = 2131361819;
  public final static int icon = 2131361866;
  public final static int ifRoom = 2131361832;
  public final static int image = 2131361863;
  public final static int listMode = 2131361815;
  public final static int list_item = 2131361865;
  public final static int middle = 2131361827;
  public final static int never = 2131361833;
  public final static int none = 2131361820;
  public final static int normal = 2131361816;
  /**
   * progress, 2131362101, lies well above progress_circular and progress_horizontal, 2131361804
   * and 2131361805, so similar names do not mean near values.
   */
  public final static int progress = 2131362101;
  public final static int progress_circular = 2131361804;
  public final static int progress_horizontal = 2131361805;
  public final static int radio = 2131361871;
  public final static int search_badge = 2131361881;
  public final static int search_bar = 2131361880;
  public final static int search_button = 2131361882;
  public final static int search_close_btn = 2131361887;
  public final static int search_edit_frame = 2131361883;
  public final static int search_go_btn = 2131361889;
  public final static int search_mag_icon = 2131361884;
  public final static int search_plate = 2131361885;
  public final static int search_src_text = 2131361886;
  public final static int search_voice_btn = 2131361890;
  public final static int shortcut = 2131361870;
  public final static int showCustom = 2131361821;
  public final static int showHome = 2131361822;
  public final static int showTitle = 2131361823;
  public final static int split_action_bar = 2131361807;
  public final static int submit_area = 2131361888;
  public final static int tabMode = 2131361817;
  /**
   * text is 2131362026, far from its neighbours tabMode at 2131361817 and top at 2131361852.
   */
  public final static int text = 2131362026;
  public final static int top = 2131361852;
  public final static int up = 2131361813;
  public final static int useLogo = 2131361824;
  public final static int withText = 2131361834;
  public final static int wrap_content = 2131361846;
  
  /**
   * This group of seven runs without a gap from 2131362273 to 2131362279, directly after
   * abCenterBG at 2131362272.
   */
  public final static int uploadlib_abUploadBtn = 2131362273;
  public final static int uploadlib_image = 2131362274;
  public final static int textCount = 2131362275;
  public final static int unsafeRow = 2131362276;
  public final static int unsafeCheckbox = 2131362277;
  public final static int publishFbRow = 2131362278;
  public final static int publishFbCheckbox = 2131362279;
  
  /**
   * title is listed last, yet its value, 2131361867, is lower than all seven above.
   */
  public final static int title = 2131361867;
  
}
