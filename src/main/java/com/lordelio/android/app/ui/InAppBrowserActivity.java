/*
 * Reuses the inherited in-app browser screen but supplies a CommentInAppBrowserFragment, built
 * from the given URL, as its browser fragment.
 */
package com.lordelio.android.app.ui;

import android.support.v4.app.Fragment;

import com.lordelio.android.app.browser.DefaultInAppBrowserActivity;
import com.lordelio.android.app.ui.fragments.comment.CommentInAppBrowserFragment;

public class InAppBrowserActivity extends DefaultInAppBrowserActivity {
    private static final String TAG = "InAppBrowserActivity";
    private static final boolean DEBUG = false;

    @Override
    public Fragment createBrowserFragment(String url) {
        return CommentInAppBrowserFragment.newInstance(url);
    }

}
