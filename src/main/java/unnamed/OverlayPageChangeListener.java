/*
 * Reacts to pager page changes in the overlay. On each selection it counts the swipe direction,
 * records the shown item as the current post, rebinds the popup and comment thread, broadcasts a
 * page-switch event, and may ask for more posts near the end of the list. With preloading enabled
 * it also prefetches images and preloads comments for the neighbouring items. Swipe counts are
 * reset in onStart and, when nonzero, logged and added to settings in onStop, so each count covers
 * one start-to-stop span. lastPosition is shared by trackSwipe and onPageSelected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.lordelio.android.app.otto.overlay.OverlayPageScrollStateChangedEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageSwitchEvent;
import com.lordelio.android.app.otto.postlist.PostListLoadMoreRequiredEvent;

public class OverlayPageChangeListener extends ViewPresenter implements ViewPager.OnPageChangeListener {

    AppManager eventBus = AppManager.getInstance();

    private int rightSwipeCount;
    private int leftSwipeCount;
    private long lastLoadMillis;

    @Override
    public void onPageScrollStateChanged(int state) {
        // The broadcast is skipped without a host or list data, since the event carries the
        // current post id.
        if (getHost() != null && getHost().getPostListData() != null) {
            // Broadcast the scroll state together with the current post
            String postId = getHost().getPostListData().currentPostId;
            eventBus.post(new OverlayPageScrollStateChangedEvent(state, postId));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private int lastPosition;

    @Override
    public void onPageSelected(int position) {
        // trackSwipe compares against the previous lastPosition, so it must run before
        // lastPosition is overwritten.
        trackSwipe(position);
        lastPosition = position;

        getHost().getRegistry().onPageShown(getHost().getPostListManager().getItem(position));

        PostItem item = getHost().getPostListManager().getItem(position);
        String postId = item.getId();

        getHost().getPopupPresenter().update(getHost().getActivity().getRootView(), item);

        getHost().getPostListData().currentPostId = postId;

        CommentThread commentThread = getHost().getCommentThread();
        if (commentThread != null) {
            commentThread.bind(item);
        }

        eventBus.post(new OverlayPageSwitchEvent(postId));

        loadMoreIfNearEnd(position);

        getHost().getRegistry().selectPosition(position);

        if (eventBus.getSettings().isPreloadEnabled()) {
            getHost().getOverlayHandler().prefetchImages(position);

            // Preload comment of immediate next pages
            PostItem nextItem = getHost().getPostListManager().getItem(position + 1);
            if (nextItem != null && commentThread != null) {
                getHost().getCommentThread().preload(nextItem);
            }
            // Preload comment of immediate previous pages
            PostItem prevItem = getHost().getPostListManager().getItem(position - 1);
            if (prevItem != null && commentThread != null) {
                getHost().getCommentThread().preload(prevItem);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        leftSwipeCount = 0;
        rightSwipeCount = 0;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (rightSwipeCount > 0) {
            Logger.logCount(getHost().getPostListData(), "swipe.right", rightSwipeCount);
            eventBus.getSettings().addRightSwipes(rightSwipeCount);
        }

        if (leftSwipeCount > 0) {
            Logger.logCount(getHost().getPostListData(), "swipe.left", leftSwipeCount);
            eventBus.getSettings().addLeftSwipes(leftSwipeCount);
        }
    }

    private void loadMoreIfNearEnd(int position) {
        // With 20 items, positions 15 to 19 trigger a load (15 + 6 = 21 > 20), while 14 does not
        // (14 + 6 = 20).
        if (position + 6 > getHost().getPostListManager().getItemCount()) {
            // Load more
            long time = Clock.now();
            // While the list data is dirty, repeat requests within 5000 ms of the last one are
            // dropped; when it is not dirty, every near-end selection fires a request.
            if (!getHost().getPostListData().dirty || time - lastLoadMillis > 5000) {
                lastLoadMillis = time;

                // Fire an analytics event
                Logger.logEvent("OverlayList", "InfiniteScroll", getHost().getPostListData());
                Logger.logAction(getHost().getPostListData(), "infinite-scrolling");

                PostListLoadMoreRequiredEvent event = new PostListLoadMoreRequiredEvent();
                // The request goes to the bus for this post list, not to the global one.
                eventBus.getPostListBus(getHost().getPostListData()).post(event);
            }
        }
    }

    private void trackSwipe(int position) {
        // With lastPosition 3, selecting 4 counts a right swipe and selecting 2 a left one; a jump
        // such as 3 to 7 counts as neither.
        if (position == lastPosition + 1) {
            rightSwipeCount++;
            Logger.logEvent("OverlayList", "SwipeRight", getHost().getPostListData());
        } else if (position == lastPosition - 1) {
            leftSwipeCount++;
            Logger.logEvent("OverlayList", "SwipeLeft", getHost().getPostListData());
        }
    }
}
