/*
 * Holds the displayed post rows for one list, plus two staging queues of new and older posts that
 * loaders fill from their worker thread. queueNewPosts and queueOlderPosts only stage posts,
 * de-duplicated by post id; applyPendingPosts then either replaces all rows with the new batch or
 * appends the older batch, wrapping each post in a PostItem with tasks from the two factories.
 * indexByKey maps post id to row position and is rebuilt after removals. It also tracks which item
 * has playback focus, so switching playback can pause the previously focused item.
 */
package unnamed;

import android.os.Handler;
import android.text.SpannableStringBuilder;

import com.lordelio.android.app.model.api.ApiUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PostListDataManager {

    private static AppManager appManager = AppManager.getInstance();

    private PostListState source;

    /**
     * Timestamp given to every task created for a row; setLoadTime also pushes it into existing
     * callbacks.
     */
    private long loadTime;

    /**
     * Copy-on-write, so plain iteration needs no lock, while compound updates still synchronize on
     * the list itself.
     */
    private CopyOnWriteArrayList<PostItem> items = new CopyOnWriteArrayList<>();

    /**
     * Staging queues filled by loaders and drained by applyPendingPosts, which takes new posts
     * before older ones.
     */
    private CopyOnWriteArrayList<Post> pendingNewPosts = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Post> pendingOlderPosts = new CopyOnWriteArrayList<>();

    private BitmapTaskBase primaryLoaderFactory;
    private BitmapTaskFactory2 secondaryLoaderFactory;

    /**
     * Post id to row position, used for lookups and to skip posts that are already rows.
     */
    private HashMap<String, Integer> indexByKey = new HashMap<>();

    private boolean usernameVisible = false;
    private ApiUser currentUser;

    /**
     * Post id of the item that switchPlayback last left loading or in error; null when none.
     */
    private String focusedKey;

    /**
     * Only rows built after this call, or after rebindLoaders, get tasks from these factories.
     */
    public void setLoaderFactories(BitmapTaskBase mainTaskFactory, BitmapTaskFactory2 postTaskFactory) {
        primaryLoaderFactory = mainTaskFactory;
        secondaryLoaderFactory = postTaskFactory;
    }


    public void setLoadTime(long now) {
        loadTime = now;

        for (PostItem item : items) {
            if (item.callback != null) {
                item.callback.setTimestamp(now);
            }
        }
    }

    /**
     * Returns a fresh list of the underlying posts in row order; changing it does not change the
     * rows.
     */
    public List<Post> getPosts() {
        ArrayList<Post> list = new ArrayList<>();
        for (PostItem item : items) {
            list.add(item.data);
        }
        return list;
    }

    /**
     * Returns the live row list, not a copy.
     */
    protected List<PostItem> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears rows and the id index together so the index keeps no positions of removed rows.
     */
    public void clearItems() {
        synchronized (items) {
            items.clear();
            indexByKey.clear();
        }
    }

    /**
     * Out-of-range positions, negative ones included, give null instead of throwing.
     */
    public PostItem getItem(int id) {
        if (id >= 0 && id < items.size()) {
            return items.get(id);
        }
        return null;
    }

    /**
     * Hands the handler to each row's tasks so their results arrive on that thread; rows without
     * tasks are skipped.
     */
    public void attachHandler(Handler handler) {

        synchronized (items) {
            int length = items.size();
            for (int i = 0; i < length; i++) {
                PostItem item = items.get(i);
                if (item.callback != null) {
                    item.callback.setHandler(handler);
                }
                if (item.bitmapTask != null) {
                    item.bitmapTask.setHandler(handler);
                }
            }
        }
    }

    /**
     * Replaces each row's tasks with fresh ones built from the current factories and loadTime; a
     * null factory leaves that task as it was.
     */
    public void rebindLoaders() {
        synchronized (items) {
            int length = items.size();
            for (int i = 0; i < length; i++) {
                PostItem item = items.get(i);
                if (primaryLoaderFactory != null) {
                    item.callback = primaryLoaderFactory.createTask(item, loadTime);
                }
                if (secondaryLoaderFactory != null) {
                    item.bitmapTask = secondaryLoaderFactory.createTask(item, loadTime);
                }
            }
        }
    }

    public void setSource(PostListState source) {
        this.source = source;
    }

    /**
     * Returns true only if at least one post was not already staged; null gives false.
     */
    public boolean queueNewPosts(List<Post> posts) {
        if (posts != null) {
            return appendUnique(posts.toArray(new Post[0]), pendingNewPosts);
        } else {
            return false;
        }
    }

    public boolean queueNewPosts(Post[] posts) {
        if (posts == null) {
            return false;
        }

        return appendUnique(posts, pendingNewPosts);
    }

    public boolean queueOlderPosts(Post[] posts) {
        if (posts == null) {
            return false;
        }

        return appendUnique(posts, pendingOlderPosts);
    }

    /**
     * The index must be in range, as CopyOnWriteArrayList.remove throws IndexOutOfBoundsException
     * otherwise; the index map is rebuilt because later rows shift down.
     */
    public void removeAt(int i) {
        synchronized (items) {
            items.remove(i);
        }
        rebuildIndex();

    }

    /**
     * Indices are removed in the given order, each checked against the current size, and each
     * removal shifts later rows down, e.g. removing {1, 2} from five rows drops the original rows
     * 1 and 3.
     */
    public void removeIndices(int[] indices) {

        synchronized (items) {
            for (int i : indices) {
                if (i >= 0 && i < items.size()) {
                    items.remove(i);
                }
            }
        }
        rebuildIndex();
    }

    /**
     * Renumbers every row and rebuilds the id map from scratch; a row with no post keeps its
     * position but gets no key.
     */
    private void rebuildIndex() {
        indexByKey.clear();
        synchronized (items) {
            int length = items.size();
            for (int i = 0; i < length; i++) {
                PostItem item = items.get(i);
                item.setPosition(i);
                if (item.data != null) {
                    indexByKey.put(item.data.postId, i);
                }
            }
        }
    }

    public boolean hasPendingPosts() {
        return pendingNewPosts.size() > 0 || pendingOlderPosts.size() > 0;
    }

    /**
     * If any new posts are staged, the rows are replaced by them and staged older posts stay
     * queued for a later call; otherwise older posts are appended after the current rows. The
     * final loop renumbers and indexes only the rows just added, from startIndex to endIndex; with
     * nothing staged both are 0 and nothing changes.
     */
    public void applyPendingPosts() {
        int startIndex = 0;
        int endIndex = 0;


        if (pendingNewPosts.size() > 0) {
            // Cleared first so appendPosts, which skips ids already in indexByKey, does not skip
            // posts that were shown before.
            clearItems();
            synchronized (items) {
                appendPosts(pendingNewPosts);
                pendingNewPosts.clear();
                endIndex = items.size();
            }
        } else if (pendingOlderPosts.size() > 0) {

            synchronized (items) {
                int size = pendingOlderPosts.size();
                // Older rows start at the current end, e.g. with 20 rows and 10 staged, positions
                // 20 to 29 are indexed.
                startIndex = items.size();
                appendPosts(pendingOlderPosts);
                pendingOlderPosts.clear();
                endIndex = items.size();
            }
        }

        synchronized (items) {
            for (int i = startIndex; i < endIndex; i++) {
                PostItem item = items.get(i);
                item.setPosition(i);
                indexByKey.put(item.getId(), i);
            }
        }
    }

    /**
     * De-duplicates by postId against what dest already holds and within the incoming array,
     * skipping null entries; returns whether anything was added.
     */
    private boolean appendUnique(Post[] posts, List<Post> dest) {
        if (posts == null) {
            return false;
        }

        if (dest == null) {
            return false;
        }

        boolean hasAdded = false;

        HashSet<Object> set = new HashSet<>();

        // Locking the destination queue makes concurrent calls to this method read and extend it
        // one at a time.
        synchronized (dest) {
            for (Post post : dest) {
                set.add(post.postId);
            }

            int length = posts.length;
            for (int i = 0; i < length; i++) {
                Post post = posts[i];
                if (post != null && !set.contains(post.postId)) {
                    dest.add(post);
                    set.add(post.postId);
                    hasAdded = true;
                }
            }
        }

        return hasAdded;
    }

    public void setUsernameVisible(boolean show) {
        usernameVisible = show;
    }

    private boolean isUsernameVisible() {
        return usernameVisible;
    }

    public void setCurrentUser(ApiUser user) {
        currentUser = user;
    }

    /**
     * Wraps each post whose id is not yet indexed in a new PostItem at the end of the rows,
     * creates its tasks and indexes it; returns whether any row was added.
     */
    private boolean appendPosts(List<Post> posts) {
        if (posts == null) {
            return false;
        } else if (items == null) {
            return false;
        }

        boolean hasAdded = false;
        synchronized (items) {
            // Stays empty when names are hidden or no user is set.
            String username = "";
            if (isUsernameVisible() && currentUser != null) {
                username = currentUser.getUsername();
            }

            for (Post post : posts) {
                if (!indexByKey.containsKey(post.postId)) {
                    PostItem entry = new PostItem(post);
                    int position = items.size();
                    entry.position = position;

                    if (primaryLoaderFactory != null) {
                        entry.callback = primaryLoaderFactory.createTask(entry, loadTime);
                    }
                    if (secondaryLoaderFactory != null) {
                        entry.bitmapTask = secondaryLoaderFactory.createTask(entry, loadTime);
                    }

                    // With names visible, the row text is the username, a space and the post's
                    // source URL, and a non-null caption becomes its label.
                    if (isUsernameVisible()) {
                        //username + url
                        SpannableStringBuilder str = new SpannableStringBuilder();
                        str.append(StringUtils.nullToEmpty((CharSequence) username));
                        str.append(" " + post.getSourceUrl());
                        entry.setSpanned(str);

                        if (post.getCaption() != null) {
                            entry.setLabel(post.getCaption());
                        }

                    }
                    entry.selected = true;
                    items.add(entry);

                    indexByKey.put(post.postId, position);
                    // Subclass hook, called once per new row with its position while the items
                    // lock is held.
                    onItemIndexed(position);
                    hasAdded = true;
                }
            }
        }


        return hasAdded;
    }

    protected void onItemIndexed(int position) {

    }

    /**
     * Returns -1 for a null or unknown key.
     */
    public int indexOfKey(String key) {
        if (key != null && indexByKey.containsKey(key)) {
            return indexByKey.get(key);
        }
        return -1;
    }

    public PostItem getItemByKey(String key) {
        int index = indexOfKey(key);
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    /**
     * Clears each post's flags and cached count text; a post whose flags were 1 first has its
     * downvote count lowered by one.
     */
    public void resetItemStates() {
        synchronized (items) {
            for (PostItem item : items) {
                if (item.data != null) {
                    if (item.data.flags == 1) {
                        item.data.downvoteCount--;
                    }
                    item.data.flags = 0;
                    item.clearCountText();
                }
            }
        }
    }

    /**
     * Returns true once the matching row is removed or refreshed, and false for a null key, no
     * matching row, or no stored copy of the post. The iterator walks a snapshot, so removing the
     * row inside the loop does not disturb it.
     */
    public boolean removeOrRefresh(String key) {
        if (key == null) {
            return false;
        }
        synchronized (items) {
            Iterator<PostItem> i = items.iterator();
            while (i.hasNext()) {
                PostItem item = i.next();
                if (item.data != null) {
                    if (key.equals(item.data.postId)) {

                        // A force-hidden post is removed from the list right away
                        if (DataController.getInstance().isGagForceHidden(getListType(), getGroupId(), key)) {
                            items.remove(item);
                            rebuildIndex();
                        }
                        // Otherwise copy the stored counts and state into the item
                        else {
                            Post post = DataController.getInstance().getGagById(key);
                            if (post != null) {
                                item.data.downvoteCount = post.downvoteCount;
                                item.data.commentCount = post.commentCount;
                                item.data.flags = post.flags;
                                item.clearCountText();
                            } else {
                                return false;
                            }
                        }
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * If a different item holds focus, a loading one is switched to error and an error one is
     * reset, and focus is cleared; only these two cases return true. Focus on post itself or on an
     * item in any other state is left alone.
     */
    public boolean pausePlaybackExcept(PostItem post) {
        PostItem current = getItemByKey(focusedKey);
        if (current != null && current != post) {
            if (current.stateFlags.isLoading()) {
                current.stateFlags.showError();
                focusedKey = null;
                return true;
            } else if (current.stateFlags.isError()) {
                current.stateFlags.reset();
                focusedKey = null;
                return true;
            }
        }
        return false;
    }

    /**
     * The previously focused item is paused or stopped first. The next item then takes the state
     * that applyState picks, and focus moves to it when that state is loading or error.
     */
    public boolean switchPlayback(PostItem nextPlaying) {
        boolean canStop = pausePlaybackExcept(nextPlaying);
        nextPlaying.stateFlags.applyState();
        if (nextPlaying.stateFlags.isLoading() || nextPlaying.stateFlags.isError()) {
            focusedKey = nextPlaying.getId();
        }
        return canStop;
    }


    /**
     * Joins the ids of the last pageSize rows with commas, highest position first, e.g. 25 rows
     * with page size 10 give rows 24 down to 15; handleLoadMoreResult compares this with
     * older_than.
     */
    public String getRecentIds() {
        int pageSize = appManager.getSettings().getPageSize();
        int count = getItemCount();
        StringBuilder ids = new StringBuilder();
        for (int i = count - 1; i >= 0 && i >= (count - pageSize); i--) {
            PostItem item = getItem(i);
            if (item != null && item.data != null) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(item.data.postId);
            }

        }
        return ids.toString();
    }

    /**
     * Both read from source, so setSource must run before these, removeOrRefresh or any other
     * caller.
     */
    public int getListType() {
        return source.getListType();
    }

    public String getGroupId() {
        return source.getGroupId();
    }
}
