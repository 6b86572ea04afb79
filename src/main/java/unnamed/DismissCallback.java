package unnamed;

import android.widget.ListView;

/**
 * Told which data positions PullAdapter removed from its list.
 */
public interface DismissCallback {
    void onDismiss(ListView listView, int[] positions);
}
