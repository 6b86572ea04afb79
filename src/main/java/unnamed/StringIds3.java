/*
 * Maps string resource names to their integer IDs as compile-time constants. TimeAgoFormatter
 * reads several of them through Resources.getString.
 */
package unnamed;

public final class StringIds3
{
  /**
   * Each value must equal the ID the resource build gives the string of the same name, because
   * Android looks these numbers up in the packaged resource table at run time. A mismatch shows
   * the wrong text or finds no resource. Java copies static final int constants into the classes
   * that use them, so a changed value reaches those classes only after they are recompiled.
   */
  public static final int abc_action_bar_home_description = 2131099649;
  public static final int abc_action_bar_home_description_format = 2131099650;
  public static final int abc_action_bar_home_subtitle_description_format = 2131099651;
  public static final int abc_action_bar_up_description = 2131099652;
  public static final int abc_action_menu_overflow_description = 2131099653;
  public static final int abc_action_mode_done = 2131099654;
  public static final int abc_activity_chooser_view_see_all = 2131099655;
  public static final int abc_activitychooserview_choose_application = 2131099656;
  public static final int abc_searchview_description_clear = 2131099657;
  public static final int abc_searchview_description_query = 2131099658;
  public static final int abc_searchview_description_search = 2131099659;
  public static final int abc_searchview_description_submit = 2131099660;
  public static final int abc_searchview_description_voice = 2131099661;
  public static final int abc_shareactionprovider_share_with = 2131099662;
  public static final int abc_shareactionprovider_share_with_application = 2131099663;
  /**
   * Entries are sorted by name, and their values rise in that order with gaps. A new value
   * therefore cannot be inferred from the entries beside it and must come from the resource build.
   */
  public static final int anonymous = 2131099670;
  public static final int anonymous_checkbox_text = 2131099671;
  public static final int anonymous_comment_display_name = 2131099672;
  public static final int anonymous_mention = 2131099673;
  public static final int app_name = 2131099674;
  public static final int cancel = 2131099678;
  public static final int capital_off = 2131099680;
  public static final int capital_on = 2131099681;
  public static final int comment_copied = 2131099714;
  public static final int comment_deleted = 2131099715;
  public static final int comment_edit_text_hint = 2131099716;
  public static final int comment_limit_exceed_fs = 2131099717;
  public static final int comment_reported = 2131099719;
  public static final int comment_shared = 2131099720;
  /**
   * The formatter in this package reads none of these common_human_time entries. Its text comes
   * from the time_ago group below.
   */
  public static final int common_human_time_day = 2131099749;
  public static final int common_human_time_days = 2131099750;
  public static final int common_human_time_hour = 2131099751;
  public static final int common_human_time_hours = 2131099752;
  public static final int common_human_time_minute = 2131099753;
  public static final int common_human_time_minutes = 2131099754;
  public static final int common_human_time_second = 2131099755;
  public static final int common_human_time_seconds = 2131099756;
  public static final int common_human_time_short_hours = 2131099757;
  public static final int common_human_time_short_minutes = 2131099758;
  public static final int common_human_time_short_seconds = 2131099759;
  public static final int copy_comment_text = 2131099765;
  public static final int delete = 2131099778;
  public static final int delete_comment = 2131099779;
  public static final int delete_message = 2131099780;
  public static final int empty_content_not_allowed = 2131099830;
  public static final int expand_post = 2131099855;
  public static final int fail_delete_with_reply = 2131099861;
  public static final int go_to_profile = 2131099892;
  public static final int image_processing = 2131099897;
  public static final int item_reply = 2131099900;
  public static final int me = 2131099919;
  public static final int more = 2131099947;
  public static final int my_anonymous_comment_display_name = 2131099950;
  public static final int no_comments = 2131099953;
  public static final int ok = 2131099985;
  public static final int point = 2131099994;
  public static final int points = 2131099995;
  public static final int reply = 2131100062;
  public static final int report = 2131100063;
  public static final int report_comment = 2131100066;
  public static final int report_message = 2131100067;
  public static final int share_comment = 2131100124;
  /**
   * TimeAgoFormatter reads time_ago_just_now, time_ago_minutes, time_ago_hours, time_ago_days and
   * time_ago_weeks. The last four are passed a long count as a format argument, so their text
   * needs a matching specifier such as %d. For example, a count of 3 fills the minutes string.
   */
  public static final int time_ago_day = 2131100164;
  public static final int time_ago_days = 2131100165;
  public static final int time_ago_hour = 2131100166;
  public static final int time_ago_hours = 2131100167;
  public static final int time_ago_just_now = 2131100168;
  public static final int time_ago_minute = 2131100169;
  public static final int time_ago_minutes = 2131100170;
  public static final int time_ago_month = 2131100171;
  public static final int time_ago_months = 2131100172;
  /**
   * The formatter skips an empty prefix or suffix, so setting either resource to an empty string
   * removes it and adds no extra space.
   */
  public static final int time_ago_prefix = 2131100173;
  public static final int time_ago_seconds = 2131100174;
  public static final int time_ago_some_time_ago = 2131100175;
  public static final int time_ago_suffix = 2131100176;
  public static final int time_ago_week = 2131100177;
  public static final int time_ago_weeks = 2131100178;
  public static final int time_ago_year = 2131100179;
  public static final int time_ago_years = 2131100180;
  public static final int view_more = 2131100236;
  public static final int view_more_replies = 2131100237;
  public static final int write_comment = 2131100244;
}
