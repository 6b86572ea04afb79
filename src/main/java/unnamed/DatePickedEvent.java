package unnamed;

public class DatePickedEvent {
    /**
     * tag is the picker's callback key; month is zero-based, as in Calendar.
     */
    public String tag;
    public int year;
    public int month;
    public int dayOfMonth;

    public DatePickedEvent(String tag, int year, int month, int dayOfMonth) {
        this.tag = tag;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }
}
