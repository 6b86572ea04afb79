package unnamed;

import com.lordelio.android.app.otto.overlay.TileInvalidateEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * The overlay's record of its pages: the selected position and the ids of the posts shown so far.
 */
public class OverlayRegistry {

    private final Set<String> shownIds = new HashSet<String>();
    private int selectedPosition = -1;

    public void onPageShown(PostItem item) {
        if (item != null) {
            shownIds.add(item.getId());
        }
    }

    public void selectPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Asks every page to repaint its tiles.
     */
    public void refresh() {
        AppManager.getInstance().post(new TileInvalidateEvent());
    }
}
