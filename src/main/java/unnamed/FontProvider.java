package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's own typefaces, read once from assets/fonts and kept: weight 1 is regular, 2 is bold;
 * any other weight gets the regular one.
 */
public class FontProvider {
    private static final String REGULAR = "fonts/Roboto-Regular.ttf";
    private static final String BOLD = "fonts/Roboto-Bold.ttf";

    private static Typeface regular;
    private static Typeface bold;

    public static synchronized Typeface getTypeface(Context context, int weight) {
        if (weight == 2) {
            if (bold == null)
                bold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), BOLD);
            return bold;
        }
        if (regular == null)
            regular = Typeface.createFromAsset(context.getApplicationContext().getAssets(), REGULAR);
        return regular;
    }
}
