/*
 * Turns a duration in seconds into localized text. It picks the largest fitting unit and fills a
 * string resource template with the whole number of that unit. format uses singular and plural
 * templates for every unit. formatShort uses short templates for seconds, minutes and hours, and
 * falls back to the long day form.
 */
package unnamed;

import android.content.Context;

public class HumanTimeFormatter {

    /**
     * Each threshold is inclusive, and values are cut down by integer division. For example, 60 is
     * shown in seconds and 61 becomes 1 minute. 3600 becomes 60 minutes, while 3660 is 61 minutes
     * and so 1 hour. 86400 becomes 24 hours, and 90000 is 25 hours and so 1 day.
     */
    public static String format(final Context ctx, final long seconds) {
        String result;

        if (seconds <= 60) {
            result = formatSeconds(ctx, seconds);
        } else {
            long minutes = seconds / 60;
            if (minutes <= 60) {
                result = formatMinutes(ctx, minutes);
            } else {
                long hours = minutes / 60;
                if (hours <= 24) {
                    result = formatHours(ctx, hours);
                } else {
                    long days = hours / 24;
                    result = formatDays(ctx, days);
                }
            }
        }

        return result;
    }

    /**
     * Uses the same thresholds and truncation as format; only the templates for the three smaller
     * units differ.
     */
    public static String formatShort(final Context ctx, final long seconds) {
        String result;

        if (seconds <= 60) {
            result = formatShortSeconds(ctx, seconds);
        } else {
            long minutes = seconds / 60;
            if (minutes <= 60) {
                result = formatShortMinutes(ctx, minutes);
            } else {
                long hours = minutes / 60;
                if (hours <= 24) {
                    result = formatShortHours(ctx, hours);
                } else {
                    long days = hours / 24;
                    result = formatDays(ctx, days);
                }
            }
        }

        return result;
    }

    public static String formatShortSeconds(final Context ctx, final long seconds) {
        // The template must accept one long argument, such as %d. String.format renders the number
        // with the default locale.
        return String.format(ctx.getString(StringIds.common_human_time_short_seconds), seconds);
    }

    public static String formatShortMinutes(final Context ctx, final long minutes) {
        return String.format(ctx.getString(StringIds.common_human_time_short_minutes), minutes);
    }

    public static String formatShortHours(final Context ctx, final long hours) {
        return String.format(ctx.getString(StringIds.common_human_time_short_hours), hours);
    }

    public static String formatSeconds(final Context ctx, final long seconds) {
        return formatPlural(ctx, seconds, StringIds.common_human_time_second, StringIds.common_human_time_seconds);
    }

    public static String formatMinutes(final Context ctx, final long minutes) {
        return formatPlural(ctx, minutes, StringIds.common_human_time_minute, StringIds.common_human_time_minutes);
    }

    public static String formatHours(final Context ctx, final long hours) {
        return formatPlural(ctx, hours, StringIds.common_human_time_hour, StringIds.common_human_time_hours);
    }

    public static String formatDays(final Context ctx, final long days) {
        return formatPlural(ctx, days, StringIds.common_human_time_day, StringIds.common_human_time_days);
    }

    /**
     * Only a value of exactly 1 selects the singular template; 0 and every other value, negatives
     * included, use the plural one.
     */
    public static String formatPlural(final Context ctx, final long value, final int singularStringTemplateId, final int pluralStringTemplateId) {
        return value == 1 ? String.format(ctx.getString(singularStringTemplateId), value) : String.format(ctx.getString(pluralStringTemplateId), value);
    }

}
