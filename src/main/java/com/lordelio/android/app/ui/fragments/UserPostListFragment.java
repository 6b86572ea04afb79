/*
 * Lists one user's posts and puts a profile adapter around the list. The user id comes lazily from
 * saved state or the "user_id" argument through scheduleRefresh. DataController resolves that id
 * to an ApiUser for the loader, the profile adapter and the chat action. Between onStart and
 * onStop the fragment is a section listener on AppManager for its list state. A chat event tries a
 * deep link into the chat app, and if that throws it opens the app or its store listing instead.
 */
package com.lordelio.android.app.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lordelio.android.app.model.api.ApiUser;
import com.lordelio.android.app.otto.StartChatAppEvent;

import unnamed.Logger;
import unnamed.AppManager;
import unnamed.BasePostListLoader;
import unnamed.DataController;
import unnamed.Subscribe;
import unnamed.InfiniteFooterAdapter;
import unnamed.PackageUtils;
import unnamed.PostListAdapter;
import unnamed.ProfileAdapter;
import unnamed.UserPostListLoader;

public class UserPostListFragment extends PostListFragment {
    
    /**
     * Of these argument keys, only "user_id" is read in this class, through scheduleRefresh.
     */
    public static UserPostListFragment newInstance (String category, int listType, String filter, String userId, boolean shouldShowUpNav){
        Bundle arg = new Bundle();
        arg.putInt("list_type", listType);
        arg.putString("group_id", category);
        arg.putString("filter_key", filter);
        arg.putString("user_id", userId);
        arg.putBoolean("show_up_nav", shouldShowUpNav);
        UserPostListFragment f = new UserPostListFragment();
        f.setArguments(arg);
        return f;
    }
    
    /**
     * Shared AppManager singleton. It registers this fragment for list events and supplies the
     * list config.
     */
    private static AppManager eventBus = AppManager.getInstance();
    
    /**
     * The id is null until onCreate restores it from saved state or scheduleRefresh reads it from
     * the arguments.
     */
    private String userId;
    
    /**
     * This returns the cached id and re-reads the argument only when the id is null or empty. For
     * example, a restored "" together with the argument "42" returns and caches "42". With no
     * arguments and nothing cached, it returns null.
     */
    private String scheduleRefresh(){
        if (userId == null || userId.isEmpty()){
            Bundle arg = getArguments();
            if (arg != null){
                userId = arg.getString("user_id");
            }
        }
        return userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null){
            userId = savedInstanceState.getString("user_id");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is paired with the removal in onStop using the same list state, so events reach the
        // fragment only while it is started.
        eventBus.addSectionListener(getListState(), this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        eventBus.removeSectionListener(getListState(), this);
    }
    
    @Override
    protected BasePostListLoader createListController() {
        // A resolved user is made the data store's current user before the loader is built. The
        // loader still gets the raw id, so it is built even when resolveUser returns null.
        ApiUser User = DataController.getInstance().resolveUser(scheduleRefresh());
        if (User != null) {
            getDataStoreInstance().setCurrentUser(User);
        }
        return new UserPostListLoader(getListState(), getDataStoreInstance(), eventBus.getPostListBus(getListState()), scheduleRefresh());
    }

    @Override
    protected InfiniteFooterAdapter createListAdapterWrapper(PostListAdapter listAdapter) {
        // resolveUser may return null here, and that null is passed to ProfileAdapter unchanged.
        ApiUser user = DataController.getInstance().resolveUser(scheduleRefresh());
        return new ProfileAdapter(getActivity(), getBaseActivity().getUiState(), listAdapter, user);
    }
    
    @Subscribe
    public void onStartChatApp(StartChatAppEvent event){
    	
    	Logger.trackEvent("Misc", "TapChatWithMe");
    	Logger.trackId("Misc", "ChatWithUser", userId);
    	
        try {
            ApiUser user = DataController.getInstance().resolveUser(scheduleRefresh());
            if (user != null){
                // The intent is pinned to the chat app's package, so startActivity throws when no
                // activity there handles the profile link, and control moves to the catch. If the
                // user cannot be resolved, nothing happens.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.ninechat.android.chat");
                intent.setData(Uri.parse("ninechat://profile?accountId=" + user.accountId + "&invitation=1"));
                startActivity(intent);
            }
        } catch (Exception e){
            // The profile link could not be opened: launch the chat app or send the user to its store page
            boolean chatInstalled = PackageUtils.isInstalled("com.ninechat.android.chat");
            // When the app is installed but the profile link failed, its default launch activity
            // is opened instead.
            if (chatInstalled){
                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.ninechat.android.chat"));
            } else {
                Intent intent = new Intent();
                // "%3D" is the URL-encoded "=", so the referrer parameter decodes to
                // user_id=<userId>.
                intent.setData(Uri.parse("market://details?id=com.ninechat.android.chat" + "&referrer=user_id%3D" + userId));
                try {
                    startActivity(intent);
                } catch (Exception ex){
                    // No app can open the store link
                }
            }
        }
    }
}
