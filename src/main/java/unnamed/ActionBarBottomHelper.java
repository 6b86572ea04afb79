package unnamed;

import android.view.View;

/**
 * The bar at the bottom of the main view (vg_main's bottom bar), which hides while the list
 * scrolls down and shows again when it scrolls up.
 */
public class ActionBarBottomHelper {
    private View bar;
    private int fontSize = 1;

    public void init(View main) {
        bar = main.findViewById(com.lordelio.android.app.R.id.vg_actionbar_bottom);
    }

    public void show() {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * The list's state as the lists set it on the bars: 1 idle, 2 loading, 4 new posts.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void release() {
        bar = null;
    }
}
