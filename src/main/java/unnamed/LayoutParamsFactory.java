package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout parameters for views added in code.
 */
public class LayoutParamsFactory {

    /** As wide as the parent, as high as the content. */
    public static FrameLayout.LayoutParams createFrameParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
