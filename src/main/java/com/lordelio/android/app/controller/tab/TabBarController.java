package com.lordelio.android.app.controller.tab;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.NewPostCountUpdatedEvent;
import com.lordelio.android.app.otto.tab.TabStateChangedEvent;
import com.lordelio.android.app.otto.tab.TapOnCurrentTabEvent;
import com.lordelio.android.app.ui.widgets.PagerSlidingTabStrip;

import unnamed.AppManager;
import unnamed.Subscribe;
import unnamed.TabBarAdapter;
import unnamed.TabPageChangeListener;
import unnamed.Theme;

/**
 * The home screen's tabs: a ViewPager of TabBarAdapter's five ContainerFragments under a
 * PagerSlidingTabStrip. The selected tab is told to the tabs' TabSelectionTrackers on the main bus
 * (TabStateChangedEvent 2 with the tab's fragment; on each start it is posted 400 ms after setup, as
 * SectionListActivity does, once the tab's fragment has started), a tap on the selected tab as TapOnCurrentTabEvent. The tab views show
 * the new-post dots of Hot and Fresh and the notification count.
 */
public class TabBarController {
    private static final String KEY_CURRENT_TAB = "tab_bar_current_tab";
    private static final int TAB_NOTIF = 3;

    private final AppManager appManager = AppManager.getInstance();
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabBarAdapter adapter;
    private int currentTab = 0;
    private boolean notifTabLoggedIn;
    private boolean registered;

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, 0);
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab, false);
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, viewPager != null ? viewPager.getCurrentItem() : currentTab);
    }

    /**
     * Called on every start: the first time (or with other views) it builds the adapter and binds
     * pager and strip; then it only brings the tab views up to date. Listens on the main bus until
     * onPause.
     */
    public void setup(FragmentActivity activity, FragmentManager fm, PagerSlidingTabStrip strip, ViewPager pager) {
        if (adapter == null || viewPager != pager) {
            fragmentManager = fm;
            viewPager = pager;
            tabStrip = strip;
            notifTabLoggedIn = appManager.getAccount().isLoggedIn();
            adapter = new TabBarAdapter(this, fm);
            pager.setAdapter(adapter);
            pager.setCurrentItem(currentTab, false);
            strip.setViewPager(pager);
            strip.setOnPageChangeListener(new TabPageChangeListener(this));
            strip.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
                @Override
                public void onTabReselected(int position) {
                    appManager.post(new TapOnCurrentTabEvent());
                }
            });
        } else {
            refreshTabs();
        }
        if (!registered) {
            appManager.register(this);
            registered = true;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (registered) {
                    notifyTabChanged(TabBarController.this, viewPager.getCurrentItem());
                }
            }
        }, 400L);
    }

    public void onPause() {
        if (viewPager != null) {
            currentTab = viewPager.getCurrentItem();
        }
        if (registered) {
            appManager.unregister(this);
            registered = false;
        }
    }

    /** Colours the strip after the list theme. */
    public void onTabsLoaded(Theme theme) {
        if (tabStrip == null) {
            return;
        }
        tabStrip.setBackgroundColor(tabStrip.getResources().getColor(theme.getBackgroundColor()));
        tabStrip.setIndicatorColor(tabStrip.getResources().getColor(theme.getAccentColor()));
        tabStrip.setUnderlineColor(tabStrip.getResources().getColor(theme.getDividerColor()));
        tabStrip.setUpperlineColor(tabStrip.getResources().getColor(theme.getDividerColor()));
        refreshTabs();
    }

    /** Pops the selected tab's own back stack; true when there was something to pop. */
    public boolean canPopFragment() {
        if (adapter == null || !adapter.hasFragment(viewPager.getCurrentItem())) {
            return false;
        }
        return adapter.popCurrent();
    }

    /** Tab 3 shows the notifications when logged in, else the sign-in: swaps it when that changed. */
    public void fixNotifAuthTab() {
        if (adapter == null) {
            return;
        }
        boolean loggedIn = appManager.getAccount().isLoggedIn();
        if (loggedIn == notifTabLoggedIn) {
            return;
        }
        notifTabLoggedIn = loggedIn;
        ContainerFragment container = getContainer(TAB_NOTIF);
        if (container != null) {
            adapter.showFragment(container, loggedIn ? adapter.createNotifFragment() : adapter.createAuthFragment(), false);
        }
        refreshTabs();
    }

    public void selectFirstTab() {
        setCurrentTab(0);
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    private void refreshTabs() {
        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }
    }

    /** The container the pager's FragmentPagerAdapter added for the position, or null. */
    private ContainerFragment getContainer(int position) {
        if (fragmentManager == null || viewPager == null) {
            return null;
        }
        return (ContainerFragment) fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    private Fragment getTabFragment(int position) {
        ContainerFragment container = getContainer(position);
        return container != null ? container.getContainedFragment() : null;
    }

    @Subscribe
    public void onNewPostCountUpdated(NewPostCountUpdatedEvent event) {
        refreshTabs();
    }

    // ===========================================================
    // For TabBarAdapter and TabPageChangeListener

    public static ViewPager getViewPager(TabBarController controller) {
        return controller.viewPager;
    }

    public static PagerSlidingTabStrip getTabStrip(TabBarController controller) {
        return controller.tabStrip;
    }

    public static AppManager getAppManager(TabBarController controller) {
        return controller.appManager;
    }

    /** New posts in Hot (the dot on tab 0). */
    public static int getNewPostCount(TabBarController controller) {
        return controller.appManager.getAccount().getPostCountPrimary();
    }

    /** New posts in Fresh (the dot on tab 1). */
    public static int getUnreadCount(TabBarController controller) {
        return controller.appManager.getAccount().getPostCountSecondary();
    }

    /** Unread notifications (the count on tab 3). */
    public static int getNotifCount(TabBarController controller) {
        return controller.appManager.getAccount().getUpdateCountPrimary()
                + controller.appManager.getAccount().getUpdateCountSecondary();
    }

    public static void refreshTabs(TabBarController controller) {
        controller.refreshTabs();
    }

    /** The pager selected the position: the tab views and the tabs' trackers are told. */
    public static void notifyTabChanged(TabBarController controller, int position) {
        controller.currentTab = position;
        controller.refreshTabs();
        controller.appManager.post(new TabStateChangedEvent(2, controller.getTabFragment(position)));
    }

    /**
     * One tab's page: holds the tab's fragment in its own child fragment manager, so that a tab can
     * show other fragments over it and go back.
     */
    public static class ContainerFragment extends Fragment {
        private Fragment pendingFragment;

        public void setPendingFragment(Fragment fragment) {
            pendingFragment = fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            layout.setId(R.id.container);
            return layout;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (pendingFragment != null) {
                Fragment fragment = pendingFragment;
                pendingFragment = null;
                showFragment(fragment, false);
            }
        }

        /**
         * Shows the fragment in place of the contained one. With restoredState, a fragment that the
         * child manager already holds (restored with the screen) is kept.
         */
        public void showFragment(Fragment fragment, boolean restoredState) {
            if (restoredState && getContainedFragment() != null) {
                return;
            }
            if (getView() == null) {
                pendingFragment = fragment;
                return;
            }
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNowAllowingStateLoss();
        }

        /** Pops the tab's own back stack; true when there was something to pop. */
        public boolean canPopBackStack() {
            FragmentManager fm = getChildFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                return true;
            }
            return false;
        }

        /** The fragment shown, or the one waiting for the view. */
        public Fragment getContainedFragment() {
            if (pendingFragment != null) {
                return pendingFragment;
            }
            return isAdded() ? getChildFragmentManager().findFragmentById(R.id.container) : null;
        }
    }
}
