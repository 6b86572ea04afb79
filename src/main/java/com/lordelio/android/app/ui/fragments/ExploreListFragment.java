/*
 * Shows the explore tab: a pull-to-refresh list of sections fed by a SectionAdapter. Each start
 * runs ExploreLoadTask and subscribes the fragment to the broadcast and action bar buses until
 * stop. A pull or an action bar reload tap asks the task manager to load the sections again, and
 * an API callback with command 113 reruns the load task. reloadExplore sets the bottom bar to its
 * refreshing font size, and ExploreLoadTask resets it when its results arrive. Other events open a
 * tapped section, launch or install a separate package, or redraw the list after a theme switch.
 */
package com.lordelio.android.app.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.GoTVAppEvent;
import com.lordelio.android.app.otto.ThemeSwitchedEvent;
import com.lordelio.android.app.otto.VisitGroupEvent;
import com.lordelio.android.app.otto.actionbar.AbReloadClickedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.lordelio.android.app.ui.SectionListActivity;

import unnamed.ActionBarBottomHelper;
import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.Logger;
import unnamed.SectionAdapter;
import unnamed.Subscribe;
import unnamed.TimeFormatter;
import unnamed.UserProfile;

public class ExploreListFragment extends BaseTabFragment {

    /**
     * Package-private so that ExploreLoadTask can end the refresh animation on it.
     */
    PullToRefreshListView listView;

    /**
     * Package-private so that ExploreLoadTask can fill it.
     */
    SectionAdapter adapter;

    /**
     * Set once in the static block to the AppManager singleton and shared by all instances.
     */
    private static AppManager bus;

    private View rootView;

    static {
        bus = AppManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is built before super.onCreate, from the host activity's theme state, and it
        // must exist before onCreateView hands it to the list.
        adapter = new SectionAdapter(getActivity(), getBaseActivity().getUiState());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The data is loaded on every start, so returning to the tab reloads it. The two extra
        // buses are registered here in addition to BaseFragment's main bus registration.
        loadData();

        bus.registerToBroadcastBus(this);
        bus.registerToActionBarBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here balances both registrations from onStart.
        bus.unregisterFromBroadcastBus(this);
        bus.unregisterFromActionBarBus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("onCreateView", this.toString());
        rootView = inflater.inflate(R.layout.fragment_explore_list, container, false);
        initViews(rootView);
        return rootView;
    }

    protected void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabReselected() {
        showActionBar();
    }

    @Override
    public void onTabHidden() {
    }

    @Override
    public void onReloadRequested() {
        // getView is null before the view is created or after it is destroyed, so the scroll is
        // skipped then.
        if (getView() != null) {
            ListView refreshableView = ((PullToRefreshListView) getView().findViewById(R.id.explore_list))
                    .getRefreshableView();
            // Scroll smoothly only when the list is near the top
            if (refreshableView.getFirstVisiblePosition() <= 3) {
                // With the first visible row at position 3, the list scrolls smoothly to 0; at
                // position 10, setSelection jumps there at once.
                refreshableView.smoothScrollToPosition(0);
            } else {
                refreshableView.setSelection(0);
            }
        }
    }

    private void showActionBar() {
        // Nothing is changed if the activity has no action bar helper; the bottom bar is shown
        // only inside this check.
        ActionBarHelper abHelper = getBaseNavActivity().getAbHelper();
        if (abHelper != null) {
            abHelper.reset();
            abHelper.setTitle(getString(R.string.explore));
            abHelper.setLogoVisible(true);
            abHelper.setMenuVisible(true);
            abHelper.setBackVisible(false);
            abHelper.setTitleVisible(true);
            abHelper.setReloadVisible(true);
            abHelper.setSearchVisible(true);
            // Passing false selects font size 1, the idle state.
            updateBottomBar(false);

            ActionBarBottomHelper abBottomHelper = getBaseNavActivity().getAbBottomHelper();
            if (abBottomHelper != null) {
                abBottomHelper.show();
            }
        }
    }

    /**
     * isRefreshing chooses font size 2 when true and 1 when false. A missing activity or bottom
     * helper makes this do nothing, so it is safe to call after detach.
     */
    void updateBottomBar(boolean isRefreshing) {
        BaseNavActivity activity = getBaseNavActivity();
        if (activity != null) {
            ActionBarBottomHelper abBottomHelper = activity.getAbBottomHelper();
            if (abBottomHelper != null) {
                if (isRefreshing) {
                    abBottomHelper.setFontSize(2);
                } else {
                    abBottomHelper.setFontSize(1);
                }

            }
        }
    }

    private void initViews(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.explore_list);
        // The progress container acts as the empty view, so it shows until the adapter has items.
        listView.setEmptyView(rootView.findViewById(R.id.progress_bar_container));
        listView.setAdapter(adapter);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setScrollEmptyView(true);

        // A pull calls reloadExplore through ExploreRefreshListener.
        listView.setOnRefreshListener(new ExploreRefreshListener(this));
    }

    @Subscribe
    public void onAbReloadClicked(AbReloadClickedEvent event) {
        Logger.trackEvent("Misc", "TapRefreshExplore");
        reloadExplore();
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent event) {
        // A missing command extra gives -1, which never triggers the load.
        int command = event.intent.getIntExtra("command", -1);
        if (command == 113) {
            loadData();
        }
    }

    @Subscribe
    public void onGoTVApp(GoTVAppEvent event) {
        // When the package is found, its launch intent is started; otherwise its market page is
        // opened.
        boolean isInstalled = isPackageInstalled("com.lordelio.android.tv");
        if (isInstalled) {
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.lordelio.android.tv"));
        } else {
            Intent i = new Intent();
            i.setData(Uri.parse("market://details?id=" + "com.lordelio.android.tv"));
            // If no app can handle the market URI, startActivity throws, and a short toast is
            // shown instead.
            try {
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.text_market_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A tapped section (SectionAdapter) opens its posts, with the list type, group id and tag
     * built as in goGroupPage.
     */
    @Subscribe
    public void onVisitGroup(VisitGroupEvent event) {
        UserProfile group = event.group;
        // The tag joins the username and the list code; for example, username "funny" with code 2
        // gives "funny-2".
        int listCode = TimeFormatter.parseListType(group.profileUrl);
        Intent i = new Intent(getActivity(), SectionListActivity.class);
        i.putExtra("list_type", listCode);
        i.putExtra("group_id", group.username);
        i.putExtra("tag", group.username + "-" + listCode);
        startActivity(i);
    }

    /**
     * A null name gives false; otherwise the package counts as installed unless getPackageInfo
     * throws NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename) {
        if (packagename == null) {
            return false;
        }
        boolean found = true;
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    final void reloadExplore() {
        // -1L is passed as the load condition. The bottom bar stays in the refreshing state until
        // updateBottomBar(false) runs, which ExploreLoadTask and showActionBar do.
        bus.getTaskManager().loadExploreSections(-1L);
        updateBottomBar(true);
    }

    private void loadData() {
        // Each call starts a new ExploreLoadTask, which fills the adapter when it finishes.
        new ExploreLoadTask(this).execute();
    }

    @Subscribe
    public void onThemeSwitched(ThemeSwitchedEvent event) {
        // The adapter redraws its rows, which were built from the theme state passed in onCreate.
        refreshAdapter();
    }
}
