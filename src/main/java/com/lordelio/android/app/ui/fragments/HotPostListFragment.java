/*
 * Extends the post list with a carousel of featured items shown through a CarouselAdapter around
 * the post adapter. The featured items are reloaded on each start and on any API callback with
 * command 116: a worker thread loads them, and a handler on the calling thread rebuilds postList,
 * which feeds the CardAdapter. One second after activity creation and after each refresh,
 * CacheManager is asked to load featured posts. Taps on carousel entries open either a post or a
 * link.
 */
package com.lordelio.android.app.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.lordelio.android.app.otto.FeaturedPostClickEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.ui.ExternalLinkActivity;

import unnamed.AppManager;
import unnamed.CardAdapter;
import unnamed.CarouselAdapter;
import unnamed.FeaturedListItem;
import unnamed.HotPostListScrollListener;
import unnamed.InfiniteFooterAdapter;
import unnamed.PostListAdapter;
import unnamed.PostListScrollListener;
import unnamed.PostTextList;
import unnamed.PullToRefreshTouchListener;
import unnamed.Subscribe;

public class HotPostListFragment extends PostListFragment {

    PostTextList postList;
    CardAdapter adapter;
    /**
     * Static and package-private so that CheckUploadQuotaRunnable can use the same AppManager from
     * its worker thread.
     */
    static AppManager bus = AppManager.getInstance();

    /**
     * Builds the fragment with list_type 1 and group_id "1" in its arguments bundle.
     */
    public static HotPostListFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("list_type", 1);
        args.putString("group_id", "1");

        HotPostListFragment f = new HotPostListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // postList and adapter are set before super.onCreate, so they already exist for any
        // superclass step that calls createListAdapterWrapper. getBaseActivity works here because
        // onAttach has already run.
        postList = new PostTextList();
        adapter = new CardAdapter(postList, getBaseActivity().getUiState());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        bus.registerToBroadcastBus(this);
        // The fragment is registered before the load starts, so a command 116 callback during the
        // load starts another load.
        checkUploadQuota();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stopUpdates();

    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregisterFromBroadcastBus(this);
    }
    
    @Subscribe
    public void onApiCallback(ApiCallbackEvent event) {
        final int command = event.intent.getIntExtra("command", -1);
        if (command == 116) {
            checkUploadQuota();
        }
    }

    /**
     * A featured post opens in the viewer; a featured item's link (a post's web address) opens as
     * the app opens its links.
     */
    @Subscribe
    public void onFeaturedPostClick(FeaturedPostClickEvent event) {
        FeaturedListItem item = event.featuredPost;
        // Type 1 carries a post. Any other type is read through getFeaturedItem, whose URL becomes
        // the data of an ACTION_VIEW intent aimed at ExternalLinkActivity.
        if (item.getItemType() == 1) {
            getBaseActivity().getNavHelper().openPostDetail(item.getPost(), null);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getFeaturedItem().getUrl()), getActivity(), ExternalLinkActivity.class));
        }
    }

    @Override
    protected void onRefreshed() {
        stopUpdates();
    }

    @Override
    protected InfiniteFooterAdapter createListAdapterWrapper(PostListAdapter listAdapter) {

        // The wrapper combines the post list adapter with the carousel's CardAdapter and a touch
        // listener built with this fragment and null.
        return new CarouselAdapter(getActivity(), listAdapter, adapter, getBaseActivity().getUiState(), new PullToRefreshTouchListener(this,
                null));
    }

    @Override
    protected PostListScrollListener createScrollListener() {
        return new HotPostListScrollListener();
    }

    @Override
    protected void onRefreshComplete() {
        // The superclass finishes its own refresh handling first; then the carousel is redrawn.
        super.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    private void stopUpdates() {
        // The handler binds to the calling thread's looper, so StopUpdatesRunnable runs on that
        // thread 1000 ms later.
        Handler newHandler = new Handler();
        newHandler.postDelayed(new StopUpdatesRunnable(this), 1000L);
    }

    /**
     * Loads the featured items off the UI thread and applies them on it.
     */
    private void checkUploadQuota() {
        // Each call starts a new thread. Two calls close together run two loads, and each result
        // rebuilds postList in turn.
        final Handler newHandler = new Handler();
        new Thread(new CheckUploadQuotaRunnable(this, newHandler)).start();

    }

}
