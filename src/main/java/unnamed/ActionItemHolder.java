/*
 * Caches one row's label and icon views, kept as that row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/*package*/class ActionItemHolder {

    TextView label;
    ImageView icon;

}
