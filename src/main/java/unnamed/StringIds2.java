/*
 * Holds named int constants for string entries. Each is a static final int with a literal value,
 * so it is a compile-time constant that callers compile in directly, and changing a number here
 * reaches a class only when that class is recompiled. The list is not sorted by value and has
 * gaps, so only the names are meaningful to code.
 */
package unnamed;

public final class StringIds2{
  /**
   * The first run rises by one from 2131099649 through
   * abc_shareactionprovider_share_with_application at 2131099663.
   */
  public final static int abc_action_bar_home_description = 2131099649;
  public final static int abc_action_bar_home_description_format = 2131099650;
  public final static int abc_action_bar_home_subtitle_description_format = 2131099651;
  public final static int abc_action_bar_up_description = 2131099652;
  public final static int abc_action_menu_overflow_description = 2131099653;
  public final static int abc_action_mode_done = 2131099654;
  public final static int abc_activity_chooser_view_see_all = 2131099655;

  public final static int abc_activitychooserview_choose_application = 2131099656;
  public final static int abc_searchview_description_clear = 2131099657;
  public final static int abc_searchview_description_query = 2131099658;
  public final static int abc_searchview_description_search = 2131099659;
  public final static int abc_searchview_description_submit = 2131099660;
  public final static int abc_searchview_description_voice = 2131099661;
  public final static int abc_shareactionprovider_share_with = 2131099662;
  public final static int abc_shareactionprovider_share_with_application = 2131099663;
  /**
   * The sequence breaks here, jumping from 2131099663 to 2131099674.
   */
  public final static int app_name = 2131099674;
  public final static int capital_off = 2131099680;
  public final static int capital_on = 2131099681;
  /**
   * These three, 2131099862 to 2131099864, are listed before the common_human_time group although
   * that group's values, 2131099749 to 2131099759, are smaller.
   */
  public final static int fd_done = 2131099862;
  public final static int fd_fail = 2131099863;
  public final static int fd_loading = 2131099864;
  /**
   * Singular and plural names sit one apart, for example 2131099749 and 2131099750.
   */
  public final static int common_human_time_day = 2131099749;
  public final static int common_human_time_days = 2131099750;
  public final static int common_human_time_hour = 2131099751;
  public final static int common_human_time_hours = 2131099752;
  public final static int common_human_time_minute = 2131099753;
  public final static int common_human_time_minutes = 2131099754;
  public final static int common_human_time_second = 2131099755;
  public final static int common_human_time_seconds = 2131099756;
  public final static int common_human_time_short_hours = 2131099757;
  public final static int common_human_time_short_minutes = 2131099758;
  public final static int common_human_time_short_seconds = 2131099759;
  /**
   * The uploadlib names form one unbroken run from 2131100222 to 2131100235.
   */
  public final static int uploadlib_ab_upload = 2131100222;
  public final static int uploadlib_connection_error = 2131100223;
  public final static int uploadlib_error_reading_image = 2131100224;
  public final static int uploadlib_error_saving_image = 2131100225;
  public final static int uploadlib_facebook_share = 2131100226;
  public final static int uploadlib_invalid_dimension = 2131100227;
  public final static int uploadlib_processing = 2131100228;
  public final static int uploadlib_publish_setting = 2131100229;
  public final static int uploadlib_share = 2131100230;
  public final static int uploadlib_title_too_long = 2131100231;
  public final static int uploadlib_title_too_short = 2131100232;
  public final static int uploadlib_twitter_share = 2131100233;
  public final static int uploadlib_unsafe_setting = 2131100234;
  public final static int uploadlib_upload = 2131100235;
  
  
  
}
