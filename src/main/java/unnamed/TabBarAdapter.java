/*
 * Supplies a five-page ViewPager with one container fragment per tab and builds the tab-strip view
 * for each tab. getItem wraps each tab's real fragment in a TabBarController.ContainerFragment.
 * instantiateItem records each container by position, so later lookups and back-stack checks can
 * reach it. createView chooses between a plain icon button, an icon with a dot, and an icon with a
 * number badge, using counts read through TabBarController. The pager's current item decides
 * whether selected or normal icons are used.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordelio.android.app.controller.tab.TabBarController;
import com.lordelio.android.app.notif.GagNotifFragment;
import com.lordelio.android.app.ui.fragments.ExploreListFragment;
import com.lordelio.android.app.ui.fragments.HotPostListFragment;
import com.lordelio.android.app.ui.fragments.PostListFragment;
import com.lordelio.android.app.ui.fragments.ProfileMenuFragment;
import com.lordelio.android.app.ui.fragments.StandaloneAuthFragment;

/**
 * Tab positions are 0 hot, 1 fresh posts, 2 explore, 3 notifications or sign-in, 4 profile. Icon
 * arrays, getItem and createView must keep this order.
 */
public class TabBarAdapter extends FragmentPagerAdapter
        implements ViewFactory {
    /**
     * normalIcons and selectedIcons are parallel arrays. getCount() counts normalIcons, so both must have
     * the same length.
     */
    private int[] normalIcons = new int[]{R.drawable.ic_tab_hot, R.drawable.ic_tab_fresh, R.drawable.ic_tab_explore_v2, R.drawable.ic_tab_notifications, R.drawable.ic_tab_profile};
    private int[] selectedIcons = new int[]{R.drawable.ic_tab_hot_s, R.drawable.ic_tab_fresh_s, R.drawable.ic_tab_explore_s_v2, R.drawable.ic_tab_notifications_s, R.drawable.ic_tab_profile_s};
    /**
     * Source of the pager, the counts and the account state; this adapter reads them through
     * static TabBarController accessors.
     */
    final TabBarController controller;
    /**
     * Containers keyed by pager position and filled by instantiateItem. Instantiating the same
     * position again replaces its entry.
     */
    private SparseArray<Fragment> fragments = new SparseArray();

    public TabBarAdapter(TabBarController controller, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.controller = controller;
    }

    @Override
    public int getCount() {
        return normalIcons.length;
    }

    public int getIconRes(int index) {
        // The pager's current item is read on each call, so a view built before a page change
        // keeps its old icon until it is rebuilt. For example, with current item 2, index 2 gives
        // ic_tab_explore_s_v2 and index 0 gives ic_tab_hot.
        return TabBarController.getViewPager(controller).getCurrentItem() == index ? selectedIcons[index] : normalIcons[index];
    }

    /**
     * The icon is centred, and a one-pixel dummy view sits at the same centre. The dot is
     * positioned by a rule anchored to that dummy and shifted by the dot margin dimensions, so it
     * stays near the icon's centre whatever size the icon is.
     */
    private View createIconView(Context context, int index) {
        RelativeLayout layout = new RelativeLayout(context);
        ImageView iconView = new ImageView(context);
        // Both ids are set so the badge's layout rule can refer to the dummy by id.
        iconView.setId(R.id.pagerTabBarBtnIcon);
        iconView.setImageResource(getIconRes(index));
        RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(-2, -2);
        iconLP.addRule(13, -1);
        View dummyView = new View(context);
        dummyView.setId(R.id.pagerTabBarBtnIconDummy);
        RelativeLayout.LayoutParams dLP = new RelativeLayout.LayoutParams(1, 1);
        dLP.addRule(13, -1);
        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.page_tab_dot_margin_left);
        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.page_tab_dot_margin_top);
        int width = context.getResources().getDimensionPixelSize(R.dimen.page_tab_dot_size);
        RelativeLayout.LayoutParams vLP = new RelativeLayout.LayoutParams(width, width);
        vLP.addRule(1, R.id.pagerTabBarBtnIconDummy);
        vLP.topMargin = marginTop;
        vLP.leftMargin = marginLeft;
        View vBadge = new View(context);
        vBadge.setBackgroundResource(R.drawable.page_tab_badge_dot);
        // Children are added icon, dummy, then badge, so the badge is drawn over the icon.
        layout.addView(iconView, iconLP);
        layout.addView(dummyView, dLP);
        layout.addView(vBadge, vLP);
        return layout;
    }

    /**
     * Uses the same anchoring as createIconView, but the badge is single-line text at 12sp. It
     * widens with its text from the minimum width and is padded on all sides.
     */
    private View createBadgeView(Context context, String text, int index) {
        RelativeLayout layout = new RelativeLayout(context);
        ImageView iconView = new ImageView(context);
        iconView.setId(R.id.pagerTabBarBtnIcon);
        iconView.setImageResource(getIconRes(index));
        RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(-2, -2);
        iconLP.addRule(13, -1);
        RelativeLayout.LayoutParams dLP = new RelativeLayout.LayoutParams(1, 1);
        dLP.addRule(13);
        View dummyView = new View(context);
        dummyView.setId(R.id.pagerTabBarBtnIconDummy);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.page_tab_badge_padding);
        int vPadding = context.getResources().getDimensionPixelSize(R.dimen.page_tab_badge_vertical_padding);
        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.page_tab_badge_margin_left);
        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.page_tab_badge_margin_top);
        int minWidth = context.getResources().getDimensionPixelSize(R.dimen.page_tab_badge_min_width);
        TextView txtView = new TextView(context);
        txtView.setText(text);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        txtView.setTextColor(-1);
        txtView.setSingleLine(true);
        txtView.setMaxLines(1);
        txtView.setBackgroundResource(2130837940);
        txtView.setMinWidth(minWidth);
        txtView.setPadding(padding, vPadding, padding, vPadding);
        txtView.setGravity(17);
        txtView.setTypeface(FontProvider.getTypeface(context, 2));
        RelativeLayout.LayoutParams vLP = new RelativeLayout.LayoutParams(-2, -2);
        vLP.addRule(1, R.id.pagerTabBarBtnIconDummy);
        vLP.topMargin = marginTop;
        vLP.leftMargin = marginLeft;
        layout.addView(iconView, iconLP);
        layout.addView(dummyView, dLP);
        layout.addView(txtView, vLP);
        return layout;
    }

    @Override
    public View createView(int index, Context context) {
        // Tabs 0 and 1 show a dot for any non-zero count, negative included. Tab 3 shows its count
        // in a badge only when the count is positive. Every other case, including tabs 2 and 4 and
        // zero counts, falls through to a plain ImageButton. For example, a notification count of
        // 7 on tab 3 gives a badge reading "7", and a count of 0 gives the plain button.
        if (index == 0) {
            if (TabBarController.getNewPostCount(controller) != 0) {
                return createIconView(context, index);
            }
        } else if (index == 1) {
            if (TabBarController.getUnreadCount(controller) != 0) {
                return createIconView(context, index);
            }
        } else if (index == 3 && TabBarController.getNotifCount(controller) > 0) {
            return createBadgeView(context, "" + TabBarController.getNotifCount(controller), index);
        }
        ImageButton btn = new ImageButton(context);
        btn.setImageResource(getIconRes(index));
        return btn;
    }

    public void showFragment(TabBarController.ContainerFragment fragment, Fragment subFragment, boolean restoredState) {
        fragment.showFragment(subFragment, restoredState);
    }

    public boolean resetIfVisible(TabBarController.ContainerFragment fragment) {
        // canPopBackStack is the test for a sub-fragment shown above the tab's root, and only then
        // are the tabs refreshed; the result reports whether such a sub-fragment was showing.
        boolean wasSubFragmentVisible = fragment.canPopBackStack();
        if (wasSubFragmentVisible) {
            TabBarController.refreshTabs(this.controller);
        }
        return wasSubFragmentVisible;
    }

    public boolean popCurrent() {
        // The current page must already be instantiated, because resetIfVisible calls into the
        // container it receives.
        TabBarController.ContainerFragment containerFragment = currentContainer();
        return resetIfVisible(containerFragment);
    }

    /**
     * Stays false until instantiateItem has run for that position. Entries are never removed
     * here.
     */
    public boolean hasFragment(int index) {
        return containerAt(index) != null;
    }

    private Fragment fragmentAt(int index) {
        if (hasFragment(index)) {
            // Returns the fragment held inside the container, not the container, or null when the
            // position was never instantiated.
            return containerAt(index).getContainedFragment();
        }
        return null;
    }

    private TabBarController.ContainerFragment containerAt(int index) {
        // getItem only creates ContainerFragment instances, and instantiateItem stores what the
        // pager adapter returns for them, which this cast relies on.
        return (TabBarController.ContainerFragment) fragments.get(index);
    }

    private TabBarController.ContainerFragment currentContainer() {
        return (TabBarController.ContainerFragment) fragments.get(TabBarController.getViewPager(controller).getCurrentItem());
    }

    @Override
    public Fragment getItem(int position) {
        // The tab's fragment is set as pending on the container rather than returned directly. A
        // position outside 0 to 4 returns a container with nothing pending.
        TabBarController.ContainerFragment fragment = new TabBarController.ContainerFragment();
        switch (position) {
            case 0:
                fragment.setPendingFragment(createHotFragment());
                break;
            case 1:
                fragment.setPendingFragment(createPostFragment());
                break;
            case 2:
                fragment.setPendingFragment(createExploreFragment());
                break;
            case 3:
                // Login state is read only when the page is created, so tab 3 keeps showing
                // sign-in or notifications until this page is created again.
                if (TabBarController.getAppManager(controller).getAccount().isLoggedIn()) {
                    fragment.setPendingFragment(createNotifFragment());
                } else {
                    fragment.setPendingFragment(createAuthFragment());
                }
                break;
            case 4:
                fragment.setPendingFragment(createProfileFragment());
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment already held by the FragmentManager without calling
        // getItem, so recording here also catches restored pages.
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) fragment);
        return fragment;
    }

    protected Fragment createHotFragment() {
        return HotPostListFragment.newInstance();
    }

    protected Fragment createPostFragment() {
        return PostListFragment.newInstance("1", 2);
    }

    protected Fragment createExploreFragment() {
        ExploreListFragment fragment = new ExploreListFragment();
        // An empty arguments bundle means the fragment's getArguments() returns a bundle rather
        // than null; createProfileFragment does the same.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public Fragment createNotifFragment() {
        return new GagNotifFragment();
    }

    protected Fragment createProfileFragment() {
        ProfileMenuFragment fragment = new ProfileMenuFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public Fragment createAuthFragment() {
        return new StandaloneAuthFragment();
    }
}
