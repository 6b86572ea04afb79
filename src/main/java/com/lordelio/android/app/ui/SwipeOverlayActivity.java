/*
 * Hosts a swipeable overlay of posts in a ViewPager, with an ad area that reloads on a timer and
 * after a set number of page switches. onCreate builds the list state from intent extras or the
 * saved bundle and passes it to an OverlayModule. The module supplies the pager's listener and
 * adapter and is registered as a lifecycle hook. Bus events show, hide or toggle the module's
 * popup presenter, and a slide dismiss finishes the activity. Volume keys can page through posts,
 * and a dismissal followed within two seconds by reopening the same post is recorded as
 * accidental.
 */
package com.lordelio.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.overlay.CancelSlideDismissEvent;
import com.lordelio.android.app.otto.overlay.HideControlLayerEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageSwitchEvent;
import com.lordelio.android.app.otto.overlay.ShowControlLayerEvent;
import com.lordelio.android.app.otto.overlay.SlideDismissEvent;
import com.lordelio.android.app.otto.overlay.StartSlideDismissEvent;
import com.lordelio.android.app.otto.overlay.ToggleControlLayerEvent;

import unnamed.Logger;
import unnamed.AdUtils;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.Subscribe;
import unnamed.MemoryManager;
import unnamed.ToggleSetting;
import unnamed.OverlayModule;
import unnamed.PostListState;
import unnamed.RefreshAdHandler;
import unnamed.Clock;

public class SwipeOverlayActivity extends BaseActivity
{
    private static final String TAG = "SwipeOverlayActivity";
    private static final boolean DEBUG = false;

    AppSettings appComponent = AppSettings.getInstance();

    /**
     * Epoch ms of the last ad reload; it is 0 until the first reload, so the first timed check
     * passes.
     */
    private long mLastRefreshAd = 0;
    /**
     * Counts page switch events for the every-N ad refresh in onOverlayPageSwitchCallback.
     */
    private int mPageChangeCount = 0;
    /**
     * Created only when ads are enabled in onCreate; while it is null, triggerRefreshAd does
     * nothing.
     */
    private RefreshAdHandler mRefreshAdHandler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_overlay);

        mRootView = findViewById(R.id.viewRoot);

        mAdArea = (ViewGroup) findViewById(R.id.ad_area);

        Intent intent = getIntent();
        // list_type defaults to 0, which the check below also treats as single mode.
        int listType = intent.getIntExtra("list_type", 0);
        String groupId = intent.getStringExtra("group_id");
        String filterKey = intent.getStringExtra("filter_key");
        String gagId = intent.getStringExtra("gag_id");

        // Restore if it's available
        mListUiState = new PostListState();
        // Intent values seed the state only on a fresh start; on recreation the saved bundle is
        // used, though the single-mode and search checks below still read the intent.
        if (savedInstanceState == null)
        {
            mListUiState.setListParams(listType, groupId, filterKey);
            mListUiState.currentPostId = gagId;
        }
        else
        {
            mListUiState.restoreState(savedInstanceState);
        }

        // Indicator for single mode
        if (listType == 0)
        {
            mListUiState.setSingleMode(true);
        }

        // Search list
        if (listType == 12)
        {
            mListUiState.tag = intent.getStringExtra("query");
        }

        // Wraps the user's overlay event bus preference in a ToggleSetting that is passed to the
        // module.
        ToggleSetting eventBus = new ToggleSetting();
        eventBus.enabled = appComponent.getUserSettings().isOverlayEventBusEnabled();

        mModule = new OverlayModule();
        mModule.init(this, getUiState(), mListUiState, eventBus);

        mPager = (ViewPager) findViewById(R.id.pager);
        // The pager's page change listener and adapter both come from the module, so init must run
        // before these lines.
        mPager.setOnPageChangeListener(mModule.getFragmentManager());
        mPager.setAdapter(mModule.getCommentHelper());

        addLifecycleHook(mModule);

        // Runs after module setup because it reads the current post id from the module's list
        // data.
        checkLastSwipeDismiss();
        loadAd();

        // Periodic ad refresh only when ads are enabled
        if (AppManager.getInstance().isAdsEnabled())
        {
            mRefreshAdHandler = new RefreshAdHandler(this, null);
            triggerRefreshAd();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (mAdArea != null)
        {
            AdUtils.destroyAds(mAdArea);
        }
    }

    private void triggerRefreshAd()
    {
        if (mRefreshAdHandler != null)
        {
            // Posts an empty message 0 after the remote-config ad refresh interval, only when the
            // handler exists.
            mRefreshAdHandler.sendEmptyMessageDelayed(0, AppManager.getInstance().getRemoteConfig().getAdRefreshInterval());
        }
    }

    private void loadAd()
    {
        if (mAdArea == null)
        {
            return;
        }

        if (AppManager.getInstance().isAdsEnabled())
        {
            // Adds the DFP ad and shows the area when ads are enabled; otherwise the area is
            // hidden.
            AdUtils.addDfpAd(this, mAdArea);
            mAdArea.setVisibility(View.VISIBLE);
        }
        else
        {
            mAdArea.setVisibility(View.GONE);
        }
    }

    public final void refreshAd(boolean shouldCheckElapsedTime)
    {
        if (mAdArea == null || !AppManager.getInstance().isAdsEnabled())
        {
            return;
        }

        final long now = System.currentTimeMillis();
        // With the elapsed check on, a reload needs at least the interval minus one second since
        // the last one: for a 30000 ms interval and a last reload at 100000, a call at 128500 is
        // skipped and one at 129000 reloads. Passing false always reloads, and every reload
        // schedules the next timed trigger.
        if (!shouldCheckElapsedTime || ((now - mLastRefreshAd) >= (AppManager.getInstance().getRemoteConfig().getAdRefreshInterval() - 1000)))
        {
            // Minimum gap is used in case of multiple posts eligible for refresh
            // If current timestamp is smaller then [last_refresh_time + delay]
            // We skip ad refreshing, else, update last refresh time and refresh it

            mLastRefreshAd = now;
            AdUtils.destroyAndReloadDfpAds(this, mAdArea);
            triggerRefreshAd();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved list state lets onCreate restore it instead of the intent values.
        mListUiState.saveState(outState);
    }

    @Override
    public void onStart()
    {
        // Attached before super.onStart(), whose lifecycle hooks run mModule.onStart() on the host.
        mModule.attachActivity(this);
        super.onStart();

        Logger.trackScreen("Overlay");
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Detaches after super.onStop(), mirroring the attach that runs before super.onStart().
        mModule.detachActivity();
        MemoryManager.getInstance().onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        MemoryManager.getInstance().onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        MemoryManager.getInstance().onPause();

        // Each pause posts an animated StartSlideDismissEvent for the current post, which
        // onStartSlideDismiss does not hide the popup for.
        AppManager.getInstance().post(new StartSlideDismissEvent(mModule.getPostListData().currentPostId, true));
    }

    // //////////////// //
    // Public interface //
    // //////////////// //
    public ViewPager getViewPager()
    {
        return mPager;
    }

    public OverlayModule getM()
    {
        return mModule;
    }

    public View getRootView()
    {
        return mRootView;
    }

    PostListState mListUiState;

    View mRootView;

    OverlayModule mModule;

    ViewPager mPager;

    /************************** Ad *******************************/
    ViewGroup mAdArea;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        try
        {
            // Volume keys page through posts only when the volume-scroll setting is on and no
            // music is playing; up goes to the previous page, down to the next, and the key is
            // consumed. Any exception falls through to the default key handling.
            if (appComponent.isVolumeKeysScroll()
                    && !((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).isMusicActive())
            {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                {
                    getM().getPostListHelper().previousPage();
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                {
                    getM().getPostListHelper().nextPage();
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            Logger.logError(TAG, e);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * No volume actions should be performed in onKeyUp(), otherwise it may increase/decrease volume twice; once in onKeyDown(), once in onKeyUp()
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        try
        {
            if (appComponent.isVolumeKeysScroll()
                    && !((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).isMusicActive())
            {
                // Consumes the matching key-up under the same conditions as onKeyDown.
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            Logger.logError(TAG, e);
        }

        // Back key-up records the current time and the current post id with AppManager as a
        // dismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Logger.log(getM().getPostListData(), "back-dismiss");
            AppManager.getInstance().saveDismiss(Clock.now(), getM().getPostListData().currentPostId);
        }

        return super.onKeyUp(keyCode, event);
    }

    private void checkLastSwipeDismiss()
    {
        long dismissTime = Clock.elapsedSince(AppManager.getInstance().getLastDismissTime());
        // A dismiss less than 2000 ms ago for the same post id as the one now opening counts as
        // accidental; at 1500 ms with a matching id the flag is set, and at 2000 ms it is not.
        // TextUtils.equals treats two nulls as equal.
        if (dismissTime < 2 * 1000)
        {
            if (TextUtils.equals(AppManager.getInstance().getLastDismissId(), getM().getPostListData().currentPostId))
            {
                Logger.log(getM().getPostListData(), "accidental-dismiss");

                appComponent.getUserSettings().setAccidentalDismiss(1);
            }
        }
    }

    @Subscribe
    public void onOverlayPageSwitchCallback(OverlayPageSwitchEvent e)
    {
        mPageChangeCount++;

        // Refresh the ad every N page switches
        final int pageInterval = AppManager.getInstance().getRemoteConfig().getAdPageInterval();
        // Refreshes the ad without the elapsed-time check on every pageInterval-th switch, so with
        // an interval of 3, switches 3, 6 and 9 trigger it; the interval must be non-zero because
        // the modulo divides by it.
        if (mPageChangeCount % pageInterval == 0)
        {
            refreshAd(false);

            Logger.trackRefresh("overlay-swipe-trigger");
        }
    }

    @Subscribe
    public void onSlideDismiss(SlideDismissEvent e)
    {
        // startOffset 2 is logged as a downward swipe and 1 as an upward one, and upward swipes
        // whose endOffset is over 800 are also logged as long; every slide dismiss then finishes
        // the activity.
        if (e.startOffset == 2)
        {
            Logger.log(mListUiState, "swipe-dismiss.down");
        }
        else if (e.startOffset == 1)
        {
            Logger.log(mListUiState, "swipe-dismiss.up");

            if (e.endOffset > 800)
            {
                Logger.log(mListUiState, "swipe-dismiss.up-long");
            }
        }

        finish();
    }

    @Subscribe
    public void onStartSlideDismiss(StartSlideDismissEvent e)
    {
        // Only a non-animated start hides the popup presenter, so the animated event posted from
        // onPause leaves it visible.
        if (!e.animated)
        {
            getM().getPopupPresenter().hide();
        }
    }

    @Subscribe
    public void onCancelSlideDismiss(CancelSlideDismissEvent e)
    {
        // A cancelled slide dismiss brings the popup presenter back.
        getM().getPopupPresenter().show();
    }

    @Subscribe
    public void onToggleControlLayer(ToggleControlLayerEvent e)
    {
        getM().getPopupPresenter().toggle();
    }

    @Subscribe
    public void onShowControlLayer(ShowControlLayerEvent e)
    {
        getM().getPopupPresenter().show();
    }

    @Subscribe
    public void onHideControlLayer(HideControlLayerEvent e)
    {
        getM().getPopupPresenter().hide();
    }

}
