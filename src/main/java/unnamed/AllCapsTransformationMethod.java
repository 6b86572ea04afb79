/*
 * Shows text upper-cased using the locale read once at construction, but only after
 * setAllCaps(true); until then the source is returned as is.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements AllCapsTransformation {

    private Locale locale;
    private boolean allCaps;

    public AllCapsTransformationMethod(Context context) {
        // The locale is read only here, so a later configuration change does not reach an existing
        // instance.
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (allCaps) {
            // A null source stays null. The result is a plain String, so any spans in the source
            // are dropped.
            return source != null ? source.toString().toUpperCase(locale) : null;
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        // Nothing to do here
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

}
