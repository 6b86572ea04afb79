package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutUtils
{
    /**
     * Full width, as tall as the content: the params of one row in a vertical LinearLayout.
     */
    public static LinearLayout.LayoutParams createLinearLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
