/*
 * Holds fixed int constants named after strings: descriptions for the action bar, activity
 * chooser, search view and share provider, plus singular, plural and short forms of time units
 * from seconds to days.
 */
package unnamed;

/**
 * Each field is a public static final primitive in a final class, so it is a compile-time constant
 * that Java copies into every class that reads it. A changed value takes effect only after those
 * classes are recompiled.
 */
public final class StringIds {
    public static final int abc_action_bar_home_description = 2131099649;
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
     * The time units come in singular and plural pairs for days, hours, minutes and seconds. Short
     * forms exist only for hours, minutes and seconds.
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
}
