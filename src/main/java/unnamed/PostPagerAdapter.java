/*
 * Supplies a pager with one overlay fragment for each post in a PostListDataManager. getItemType
 * classifies each post, and createFragment makes a gif overlay for type 2 and an image overlay for
 * every other type. instantiateItem and setPrimaryItem keep each fragment's stored position in
 * step with the pager. getItemPosition looks up a fragment's post by id, so a fragment follows its
 * post when the list changes.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.lordelio.android.app.ui.fragments.overlay.BaseOverlayFragment;

public class PostPagerAdapter extends FragmentStatePager {

    PostListDataManager postList;

    Activity activity;
    ThemeController theme;

    private static AppManager eventBus = AppManager.getInstance();

    public PostPagerAdapter(FragmentActivity context, ThemeController theme, PostListDataManager postList) {
        super(context.getSupportFragmentManager());
        this.activity = context;
        this.postList = postList;
        this.theme = theme;
    }

    @Override
    public int getCount() {
        return postList.getItemCount();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    // only type 2 gets the gif overlay, every other type the image overlay
    @Override
    public int getItemType(int position) {
        // The checks run in this order. A video post gives 1 when the static overlay setting is
        // on, otherwise 2. Then isVideo gives 3, and an image height of 800 or less gives 4.
        // Anything else gives 0. Example: a plain post 1200 high gives 0, and one 600 high gives
        // 4.
        PostItem postItem = postList.getItem(position);

        if (postItem.isVideoPost()) {
            if (eventBus.getSettings().useStaticOverlay()) {
                return 1;
            } else {
                return 2;
            }
        }

        if (postList.getItem(position).isVideo()) {
            return 3;
        }

        if (!isTallPost(postItem)) {
            return 4;
        }

        return 0;
    }

    public BaseOverlayFragment createFragment(int position) {
        BaseOverlayFragment overlayFragment;

        switch (getItemType(position)) {
            case 2:
                overlayFragment = OverlayFragments.newGifOverlay(position);
                break;

            default:
                overlayFragment = OverlayFragments.newImageOverlay(position);
                break;
        }

        return overlayFragment;
    }

    private static boolean isTallPost(PostItem postItem) {
        // The comparison is strict, so a height of exactly 800 counts as not tall.
        return postItem.data.imageHeight > 800;
    }

    @Override
    public void setPrimaryItem(Fragment fragment, int position) {
        super.setPrimaryItem(fragment, position);
        ((BaseOverlayFragment) fragment).setPosition(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseOverlayFragment fragment = (BaseOverlayFragment) super.instantiateItem(container, position);
        // Setting the position here means a fragment returned by the base class always carries the
        // index it is shown at.
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    /**
     * Returns the current index of the fragment's post, or -2 when the post
     * is no longer in the list.
     */
    @Override
    public int getItemPosition(Object object) {
        BaseOverlayFragment overlayFragment = (BaseOverlayFragment) object;
        final String postId = overlayFragment.getPostId();
        // Looked up by post id rather than the fragment's stored position, so the result stays
        // correct after posts are inserted or removed.
        int pos = postList.indexOfKey(postId);

        if (pos == -1) {
            // Logs the missing id together with the position the fragment last held.
            Logger.logError("overlay can't find post: " + postId + "; pos: " + overlayFragment.getPosition());
        }

        return pos == -1 ? -2 : pos;
    }
}
