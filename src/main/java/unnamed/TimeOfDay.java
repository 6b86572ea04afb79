package unnamed;

/**
 * A time of day as hour (0-23) and minute, carried as minutes since midnight.
 */
public class TimeOfDay
{
    public int hour;
    public int minute;

    public TimeOfDay(int minutes) {
        this.hour = (minutes / 60) % 24;
        this.minute = minutes % 60;
    }

    public static TimeOfDay fromMinutes(int minutes) {
        return new TimeOfDay(minutes);
    }

    public int toMinutes() {
        return hour * 60 + minute;
    }

    /**
     * 12-hour text such as "9:00pm" or "12:05am".
     */
    @Override
    public String toString() {
        int h = hour % 12;
        if (h == 0) {
            h = 12;
        }
        return h + ":" + (minute < 10 ? "0" : "") + minute + (hour < 12 ? "am" : "pm");
    }
}
