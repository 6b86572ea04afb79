/*
 * Tracks from tab-state events whether one fragment's tab is selected, and turns changes into
 * TabListener calls. Becoming selected calls onTabReselected, losing selection calls onTabHidden,
 * and a tap on the current tab while selected calls onReloadRequested. An event that leaves the
 * state unchanged calls nothing.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.lordelio.android.app.otto.tab.TabStateChangedEvent;
import com.lordelio.android.app.otto.tab.TapOnCurrentTabEvent;

public class TabSelectionTracker {
    private Fragment fragment;
    private TabListener listener;
    private boolean selected;

    public TabSelectionTracker(Fragment fragment, TabListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public boolean isSelected() {
        return selected;
    }

    // a tab state event without a fragment deselects this tab
    public void resetSelection() {
        TabStateChangedEvent event = new TabStateChangedEvent(2, null);
        onTabStateChanged(event);
    }

    @Subscribe
    public void onTabStateChanged(TabStateChangedEvent event) {
        // Only events whose a is 2 are handled; any other value leaves selected unchanged.
        if (event.a == 2) {
            boolean prevSelected = selected;
            // Compares references with the fragment given at construction, so the null sent by
            // resetSelection clears selection unless that fragment is null.
            selected = (event.b == fragment);
            if ((!prevSelected) && (selected)) {
                if (listener != null) {
                    listener.onTabReselected();
                }
            } else if ((prevSelected) && (!selected)) {
                if (listener != null) {
                    listener.onTabHidden();
                }
            }
        }
    }

    @Subscribe
    public void onTapOnCurrentTab(TapOnCurrentTabEvent event) {
        if ((isSelected()) && (listener != null)) {
            listener.onReloadRequested();
        }
    }
}
