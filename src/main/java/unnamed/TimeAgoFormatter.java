/*
 * Turns an epoch time in milliseconds into localized relative text. The text is just now or a
 * count of minutes, hours, days or weeks, wrapped in an optional prefix and suffix taken from
 * resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Date;

public class TimeAgoFormatter {

	protected Context context;
	
	public TimeAgoFormatter(Context context) {
		this.context = context;
	}
	
	public String formatTimeAgo(long epoch) {
		long now = new Date().getTime();
		long diff = now - epoch;
		
		// Get resources for localization
		Resources res = context.getResources();
		
		// Format timeText
		String timeText = null;
		String timePrefix = res.getString(StringIds3.time_ago_prefix);
		String timeSuffix = res.getString(StringIds3.time_ago_suffix);
		// The absolute value makes a future time read the same as a past one. Integer division
		// truncates every unit, so values are never rounded up.
		long duration = Math.abs(diff) / 1000; // in seconds
		long minutes = duration / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		long weeks = days / 7;
		// Each bucket is used while the count stays under its unit's limit. For example, a gap of
		// 5,400,000 ms is 5400 s and 90 minutes. That fails minutes < 60, so the hours text is
		// used with 1 hour. Anything of 7 days or more is shown in weeks, with no larger unit.
		if (duration < 60) {
			timeText = res.getString(StringIds3.time_ago_just_now);
		} else if (minutes < 60) {
			timeText = res.getString(StringIds3.time_ago_minutes, minutes);
		} else if (hours < 24) {
			timeText = res.getString(StringIds3.time_ago_hours, hours);
		} else if (days < 7) {
			timeText = res.getString(StringIds3.time_ago_days, days);
		} else {
			timeText = res.getString(StringIds3.time_ago_weeks, weeks);
		}
		
		StringBuilder sb = new StringBuilder();
		if (timePrefix != null && timePrefix.length() > 0) {
			sb.append(timePrefix).append(" ");
		}
		sb.append(timeText);
		if (timeSuffix != null && timeSuffix.length() > 0) {
			sb.append(" ").append(timeSuffix);
		}
		
		// Spaces are added only beside a non-empty prefix or suffix. trim removes whitespace that
		// the resource strings themselves carry at their ends.
		return sb.toString().trim();
	}
}
