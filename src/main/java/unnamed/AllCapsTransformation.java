/*
 * Adds an on/off switch for upper-casing to Android's text transformation contract, so displayed
 * text can be shown in capitals without changing the stored text.
 */
package unnamed;

import android.text.method.TransformationMethod;
import android.view.View;

public interface AllCapsTransformation extends TransformationMethod {

    public void setAllCaps(boolean allCaps);

    @Override
    CharSequence getTransformation(CharSequence source, View view);
}
