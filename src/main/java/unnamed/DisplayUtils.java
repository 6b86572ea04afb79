package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * View lookups inside a parent view. Both return null when the parent is null or lacks the id.
 */
public class DisplayUtils {

    public static View findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    public static TextView findTextView(View parent, int id) {
        return (TextView) findView(parent, id);
    }
}
