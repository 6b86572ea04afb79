/*
 * Controls which page the overlay pager shows. Removing a page by key, scrolling by key or index,
 * and next/previous steps all end in scrollToPageAnimated. That method clamps the index to the
 * last item and posts the pager change to run later on the pager's queue. When that change runs,
 * it updates the current post id, the popup and the tiles for the new item. The registry is
 * refreshed at once, before the posted change runs, and removing the last page finishes the
 * activity.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import com.lordelio.android.app.otto.overlay.OverlayPageSwitchEvent;
import com.lordelio.android.app.otto.overlay.TileInvalidateEvent;

public class OverlayPagerController extends ViewPresenter {

    public void manuallyRemovePage(final String pageId) {
        PostListDataManager pageList = getHost().getPostListManager();

        // For a negative index nothing is removed, and scrollToPageAnimated posts no scroll; it
        // only refreshes the registry.
        int activeIndex = pageList.indexOfKey(pageId);
        if (activeIndex >= 0 && activeIndex < pageList.getItemCount()) {
            pageList.removeAt(activeIndex);
        }
        getHost().getCommentHelper().notifyChanged();

        // After the removal, activeIndex points at the item that followed the removed one
        scrollToPage(activeIndex);

        // If the list is now empty, the scroll above clamped to -1 and posted nothing, so
        // finishing leaves no pending page change.
        if (getHost().getPostListManager().getItemCount() == 0) {
            // No pages left, so close the screen.
            getHost().getActivity().finish();
        }
    }

    public void scrollToPageByTag(final String pageItemId) {
        int pageIndex = getHost().getPostListManager().indexOfKey(pageItemId);
        scrollToPage(pageIndex);
    }

    public void scrollToPage(int index) {
        scrollToPageAnimated(index, false);
    }

    public void scrollToPageAnimated(final int index, final boolean animate) {
           if (getHost() != null) {
               int nextIndex = index;
               // Indexes past the end clamp to the last item: with 5 items, index 7 becomes 4;
               // with 0 items it becomes -1 and nothing is posted.
               if (index >= getHost().getPostListManager().getItemCount()) {
                   nextIndex = getHost().getPostListManager().getItemCount() - 1;
               }
               if (nextIndex >= 0) {
                   final int finalNextIndex = nextIndex;
                   // The change runs later on the pager's message queue, so the host and pager are
                   // checked again inside it.
                   getHost().getViewPager().post(new Runnable() {
                       @Override
                       public void run() {
                           if (getHost() != null && getHost().getViewPager() != null) {
                               // oldIndex is read before setCurrentItem so the check below can
                               // tell whether the page actually changed.
                               int oldIndex = getHost().getViewPager().getCurrentItem();
                               getHost().getViewPager().setCurrentItem(finalNextIndex, animate);
                               PostItem pageItem = getHost().getPostListManager().getItem(finalNextIndex);
                               if (pageItem != null) {
                                   getHost().getPostListData().currentPostId = pageItem.getId();
                                   getHost().getPopupPresenter().update(getHost().getActivity().getRootView(), pageItem);
                                   onPageItemUpdated(pageItem);
                                   // Announce the switch directly for the first page or when the page did not change
                                   if (finalNextIndex == 0 || finalNextIndex == oldIndex) {
                                       bus.post(new OverlayPageSwitchEvent(pageItem.getId()));
                                   }
                               }
                           }
                       }
                   });
               }
               // This refresh runs synchronously, before the posted page change, and also when no
               // change was posted.
               getHost().getRegistry().refresh();
           }
    }

    public void nextPage() {
        if (getHost() != null) {
            int currentIndex = getHost().getViewPager().getCurrentItem();
            // Stops at the last page; there is no wraparound.
            if (currentIndex + 1 < getHost().getPostListManager().getItemCount()) {
                scrollToPageAnimated(currentIndex + 1, true);
            }
        }
    }

    public void previousPage() {
        if (getHost() != null) {
            int currentIndex = getHost().getViewPager().getCurrentItem();
            // Stops at the first page; there is no wraparound.
            if (currentIndex > 0) {
                scrollToPageAnimated(currentIndex - 1, true);
            }
        }
    }

    public void onPageItemUpdated(PostItem pageItem) {
        postTileInvalidate();
    }

    public void postTileInvalidate() {
        if (getHost() != null && getHost().getViewPager() != null) {
            ViewPager pager = getHost().getViewPager();
            if (pager != null) {

                // Posted so the event fires after the work already queued on the pager
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(new TileInvalidateEvent());
                    }
                });
            }
        }
    }
}
