/*
 * Each time onItemIndexed runs, appends a placeholder item once more than adInterval indexes have
 * passed since the last one; clearItems resets that spacing, and getPosts returns only real posts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdInjectingPageList extends PostListDataManager {

    private int adInterval;
    private int lastAdIndex = -2;

    public AdInjectingPageList(int adInterval) {
        this.adInterval = adInterval;
    }

    @Override
    protected void onItemIndexed(int index) {
        super.onItemIndexed(index);

        // lastAdIndex starts at -2, so with adInterval 3 the first placeholder follows index 2 (2
        // - -2 = 4 > 3) and the next follows index 6.
        if (index - lastAdIndex > adInterval) {
            getItems().add(PostItem.createPlaceholder());
            lastAdIndex = index;
        }
    }

    @Override
    public void clearItems() {
        super.clearItems();
        lastAdIndex = -2;
    }

    @Override
    public List<Post> getPosts() { // placeholder items are left out
        ArrayList<Post> posts = new ArrayList<>();
        for (PostItem item : getItems()) {
            if (!item.isPlaceholder()) {
                posts.add(item.data);
            }
        }
        return posts;
    }
}
