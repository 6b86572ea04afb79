package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts share targets by the saved share order (the last used first); targets not in it follow
 * in the order they were built. Pinned keys, when given, come before everything.
 */
public class ShareTargetSorter {

    private final List<String> order;
    private final List<String> pinned;

    public ShareTargetSorter(List<String> order, List<String> pinned) {
        this.order = order;
        this.pinned = pinned;
    }

    public void sort(List<ShareTarget> targets) {
        // Collections.sort is stable, so targets of equal rank keep their places.
        Collections.sort(targets, new Comparator<ShareTarget>() {
            @Override
            public int compare(ShareTarget a, ShareTarget b) {
                return rank(a.getKey()) - rank(b.getKey());
            }
        });
    }

    private int rank(String key) {
        if (pinned != null && pinned.contains(key)) {
            return pinned.indexOf(key) - pinned.size();
        }
        int index = order != null ? order.indexOf(key) : -1;
        return index < 0 ? Integer.MAX_VALUE / 2 : index;
    }
}
