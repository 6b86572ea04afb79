/*
 * Drives a post list tab. On creation it uses the arguments, saved state and the last sync time to
 * set two flags: restored means show cached posts, and forceReload means fetch fresh ones.
 * loadInitialPosts then acts on those flags. scheduleRefresh and calledInitList let the first
 * auto-refresh run once until initialisation finishes, and calledInitList survives recreation
 * through the instance-state bundle. The data store depends on login state, and volume keys are
 * routed here while the fragment is the key listener, from onTabReselected until onStop.
 */
package com.lordelio.android.app.ui.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lordelio.android.app.otto.postlist.PostListInitFinishEvent;

import unnamed.AdInjectingPageList;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.BasePostListLoader;
import unnamed.Clock;
import unnamed.DataController;
import unnamed.Logger;
import unnamed.PostListDataManager;
import unnamed.PostListLoader;
import unnamed.RefreshTimers;
import unnamed.KeyEventListener;

public class PostListFragment extends PostListBaseFragment implements KeyEventListener {

    /**
     * Two-argument factory; it stores no show_up_nav, so onPostCreate reads false for the up
     * button.
     */
    public static PostListFragment newInstance(String groupId, int listType) {
        Bundle arg = new Bundle();
        arg.putInt("list_type", listType);
        arg.putString("group_id", groupId);
        PostListFragment f = new PostListFragment();
        f.setArguments(arg);
        return f;
    }

    public static PostListFragment newInstance(String groupId, int listType, boolean showUpBtn) {
        Bundle arg = new Bundle();
        arg.putInt("list_type", listType);
        arg.putString("group_id", groupId);
        arg.putBoolean("show_up_nav", showUpBtn);
        PostListFragment f = new PostListFragment();
        f.setArguments(arg);
        return f;
    }
    
    private AppManager settings = AppManager.getInstance();

    /**
     * True when cached posts are shown instead of fetching; set in onPostCreate and read by
     * loadInitialPosts and scheduleRefresh.
     */
    private boolean restored;
    /**
     * True when the list must be reloaded; loadInitialPosts reads it only when restored is false.
     */
    private boolean forceReload;
    /**
     * Marks that scheduleRefresh has taken its first pass; it is saved and restored through the
     * bundle so a recreated fragment does not repeat it before init finishes.
     */
    private boolean calledInitList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
    }

    @Override
    public void onResume() {
        Clock.now();
        super.onResume();
        
        // Every resume refills the list from the cache built for the current list state, then
        // points currentPostId at the stored force-reload key for this list type and group.
        getListController().restoreFromCache(settings.createPostListCache(getListState()));
        getListState().currentPostId = settings.getSettings().getForceReloadKey(getListState().getListType(), getListState().getGroupId());

        getOverlayController().resume();
        scheduleRefresh();
    }

    @Override
    public void onPause() {
        Clock.now();
        super.onPause();
        
        // The overlay is paused only when auto-refresh is enabled in settings.
        if(!settings.getSettings().isAutoRefreshDisabled()) {
            getOverlayController().pause();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Clock.now();
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                // list_type defaults to 1 when absent; neither factory stores filter_key, so it is
                // null for fragments built through them.
                int listType = getArguments().getInt("list_type", 1);
                String groupId = getArguments().getString("group_id");

                String filterKey = getArguments().getString("filter_key");
                updateSection(listType, groupId, filterKey);
                
                // List type 10 always skips the cache and forces a reload.
                if (listType == 10) {
                    restored = false;
                    forceReload = true;
                } else {
                    AppSettings settings = this.settings.getSettings();
                    RefreshTimers refreshTimers = new RefreshTimers();

                    long lastSync = settings.getLastSyncTime();
                    long expired = refreshTimers.getCacheExpiry(listType, groupId);
                    long interval = refreshTimers.getForceReloadInterval(listType, groupId);

                    long now = System.currentTimeMillis();

                    // Example: lastSync 1000, interval 500, expiry 2000 and now 1800 give
                    // forceReload true (1500 < 1800) and restored true (3000 > 1800);
                    // loadInitialPosts checks restored first, so the cache wins when both hold.
                    this.forceReload = ((lastSync + interval) < now);
                    this.restored = (lastSync + expired) > now;
                }
                
                if (restored) {
                    getListState().currentPostId = settings.getSettings().getForceReloadKey(listType, groupId);
                }

                getListState().showUpNav = getArguments().getBoolean("show_up_nav", false);
            }
        } else {
            // On recreation the list state comes from the bundle, and the cache is used with no
            // forced reload.
            restored = true;
            forceReload = false;
            getListState().restoreState(savedInstanceState);
        }
        
        Logger.logEvent("onCreateProcessArgument", Logger.buildParams(
                "caller", this.toString(), 
                "savedInstanceState", (savedInstanceState == null) ? null : savedInstanceState.toString(), 
                        "mRestore", restored, 
                        "mForceReload", forceReload, 
                        "currentPostId", getListState().currentPostId
        ));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the key listener set in onTabReselected, so volume keys stop reaching this
        // fragment once it is stopped.
        getBaseNavActivity().setOnKeyListener(null);
    }
    
    
    @Override
    public void onTabReselected() {
        scheduleRefresh();
        getBaseNavActivity().setOnKeyListener(this);
        
        super.onTabReselected();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("called_init_list", calledInitList);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        if (savedInstanceState != null) {
            calledInitList = savedInstanceState.getBoolean("called_init_list", false);
        }
    }
    
    @Override
    protected void loadInitialPosts() {
        // refresh() runs on every call; the cache-or-fetch step below runs only while this is the
        // first load or init has not finished.
        refresh();
        
        if (isFirstLoad() || !isInitFinished()) {
            // Restored path: shows the cached posts, then reports the page as loaded at
            // currentPostId with an init-finished event for this list type and group.
            if (restored) {
                setFirstLoad(false);

                getListController().restoreFromCache(settings.createPostListCache(getListState()));
                getAdapter().notifyDataSetChanged();

                getListController().onPageLoaded(getListState().currentPostId, 20, 6, new PostListInitFinishEvent(getListType(), getGroupId(), true, false));
            } else {
                getScrollController().resetAbState();
                scheduleRefresh();

                // A forced reload goes through DataController status updates for this list instead
                // of the controller's auto-refresh.
                if (forceReload) {
                    DataController.getInstance().setGagFlag(getListType(), getGroupId(), false);
                    DataController.getInstance().updateGagListStatus(getListType(), getGroupId(), 3);
                } else {
                    getListController().onAutoRefresh();
                    getAdapter().notifyDataSetChanged();
                }
            } 
        }
    }
    
    private void scheduleRefresh() {
        // Runs before the first call or while init is unfinished, and marks the call as made; a
        // restored list is never auto-refreshed here.
        if (!calledInitList || !isInitFinished()) {
            calledInitList = true;
            if (!restored) {
                getListController().onAutoRefresh();
            }
        }
    }

    @Override
    protected BasePostListLoader createListController() {
        return new PostListLoader(getListState(), getDataStoreInstance(), settings.getPostListBus(getListState()));
    }
    
    @Override
    protected PostListDataManager createDataStore() {
        PostListDataManager ds;
        // Logged-in users get an ad-injecting store that uses the remote ad interval and the
        // resolved current user. Other users get the base store, and the logger's ad flag follows
        // the same choice.
        if (this.settings.getAccount().isLoggedIn()) {
            Logger.setAdListEnabled(true);
            ds = new AdInjectingPageList(this.settings.getRemoteConfig().getAdInterval());
            ds.setCurrentUser(DataController.getInstance().resolveUser(null));
        } else {
            Logger.setAdListEnabled(false);
            ds = super.createDataStore();
        }
        
        return ds;
    }
    
    @Override
    public boolean scrollOnVolumeKey(int keyCode, KeyEvent event) {
        // Returning false leaves the key to the system; this happens when the fragment is hidden,
        // volume scrolling is off, or music is playing.
        if (!isVisible()) {
            return false;
        }
        
        if (!this.settings.getSettings().isVolumeKeysScroll()) {
            return false;
        }
        
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isMusicActive()) {
            return false;
        }
        
        ListView listView = findListView(getView());
        
        int firstPos = listView.getFirstVisiblePosition();

        // never start above the second row
        if (firstPos < 1) {
            firstPos = 1;
        }

        // Example: a first visible position of 0 is raised to 1, so volume up selects row 0 and
        // shows the floating control; a first visible position of 5 selects row 4.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if ((firstPos > 0)) {
                listView.setSelection(--firstPos);
                getScrollController().setFloatingVisible(true);
            } else {
                listView.setSelection(0);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume down moves one row while the position is below adapter count plus span count
            // minus one. With 10 items and span count 1 it stops at row 10. Either volume key is
            // consumed.
            if (firstPos < (getAdapter().getCount() + getAdapterBinder().getSpanCount() - 1)) {
                listView.setSelection(++firstPos);
                getScrollController().setFloatingVisible(false);
            }
            return true;
        }
        
        return false;
    }
    
    
    @Override
    public boolean handleVolumeKey(int keyCode, KeyEvent event) {
        // Either volume key reloads the tile controller when volume scrolling is enabled and no
        // music is playing; other keys are not consumed.
        if (!this.settings.getSettings().isVolumeKeysScroll()) {
            return false;
        }
        
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isMusicActive()) {
            return false;
        }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            getTileController().reload();
            return true;
        }
        
        return false;
    }
}
