/*
 * Checks how HumanTimeFormatter turns a count of seconds into text in long and short form. Counts
 * are truncated, and the unit steps up only once the count in the current unit would pass 60
 * seconds, 60 minutes or 24 hours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the app's strings through the ids that StringIds pins, in the Robolectric host. */
@RunWith(RobolectricTestRunner.class)
public class HumanTimeFormatterTest {

    @Test
    public void picksTheLargestUnitAtEachLimit() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Traced: 61 s is 1 whole minute. 3659 s is 60 minutes, but 3660 s is 61 minutes, so it
        // becomes 1 hour. 89999 s is 24 hours, while 90000 s is 25 hours and becomes 1 day.
        assertEquals("60 seconds", HumanTimeFormatter.format(ctx, 60));
        assertEquals("1 minute", HumanTimeFormatter.format(ctx, 61));
        assertEquals("60 minutes", HumanTimeFormatter.format(ctx, 3659));
        assertEquals("1 hour", HumanTimeFormatter.format(ctx, 3660));
        assertEquals("24 hours", HumanTimeFormatter.format(ctx, 89999));
        assertEquals("1 day", HumanTimeFormatter.format(ctx, 90000));
        assertEquals("0 seconds", HumanTimeFormatter.format(ctx, 0));
    }

    @Test
    public void shortFormKeepsLongDays() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Seconds and hours are abbreviated, with 7300 s truncating to 2 h. Days keep the long
        // wording, so 200000 s gives "2 days".
        assertEquals("5s", HumanTimeFormatter.formatShort(ctx, 5));
        assertEquals("2h", HumanTimeFormatter.formatShort(ctx, 7300));
        assertEquals("2 days", HumanTimeFormatter.formatShort(ctx, 200000));
    }
}
