/*
 * Adds post context to the default in-app browser. It reads a "post_id" extra during the parent's
 * onCreate hook and passes it to a GagInAppBrowserFragment. Between onStart and onStop it is
 * registered on the event bus under SCOPE, so it can log and open comments or the smart-share
 * dialog for a post.
 */
package com.lordelio.android.app.browser;

import android.support.v4.app.Fragment;

import com.lordelio.android.app.otto.OpenCommentEvent;
import com.lordelio.android.app.otto.OverlayShareEvent;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.Post;
import unnamed.Subscribe;

public class GagInAppBrowserActivity extends DefaultInAppBrowserActivity {

    public static final String SCOPE = "GagInAppBrowserActivity";

    private static AppManager OM = AppManager.getInstance();

    private String mPostId;


    @Override
    protected void onCreateProcessArgument() {
        super.onCreateProcessArgument();
        // The parent's onCreate calls this before createBrowserFragment, so mPostId is already set
        // when it is passed to the fragment.
        mPostId = getIntent().getStringExtra("post_id");
    }

    @Override
    protected void logMetrics() {
        Logger.logScreen("GagInAppBrowser");
    }

    @Override
    public Fragment createBrowserFragment(String url) {
        return GagInAppBrowserFragment.newInstance(url, mPostId);
    }

    @Override
    public void onStart() {
        super.onStart();

        unnamed.EventBus.register(GagInAppBrowserActivity.SCOPE, this);
    }

    @Override
    public void onStop() {
        // It unregisters before super.onStop, so no scoped events are delivered while the activity
        // is stopping.
        unnamed.EventBus.unregister(GagInAppBrowserActivity.SCOPE, this);
        super.onStop();
    }

    @Subscribe
    public void onOpenComment(OpenCommentEvent event) {
        Post gag = event.gag;

        String label = "ViewComment";
        String from = "InAppBrowser";
        Logger.logEvent(from, label, gag);

        // The comment screen is opened from the post's id and thumbnail URL, after the view is
        // logged under "InAppBrowser"/"ViewComment".
        getNavHelper().openComments(gag.postId, gag.thumbnailUrl, false, false);
    }

    @Subscribe
    public void onOverlayShareEvent(OverlayShareEvent event) {
        Logger.logEvent("InAppBrowser", "SmartShare", event.gag);
        getDialogHelper().showSmartShare(event.gag);
    }
}
