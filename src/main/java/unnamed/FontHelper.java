package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the app's own views, by Typeface style (0 normal, 1 bold, 2 italic, 3 both).
 */
public class FontHelper {
    public static Typeface getTypeface(Context context, int style) {
        return Typeface.defaultFromStyle(style);
    }
}
