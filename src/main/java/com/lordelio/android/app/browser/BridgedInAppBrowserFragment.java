/*
 * Builds on the base WebView fragment to add a toolbar title and subtitle, closing on the
 * navigation icon, sharing, and back navigation driven by events. The start URL travels in the
 * fragment arguments and is loaded as soon as the view exists. The fragment registers with
 * AppManager only between onStart and onStop, so its @Subscribe methods run only while it is
 * started. Page progress, start and finish callbacks from the base class all refresh the toolbar.
 */
package com.lordelio.android.app.browser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.iabrowser.AbWebShareClickedEvent;
import com.lordelio.android.app.ui.BaseActivity;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.AppManager;
import unnamed.ToggleState;
import unnamed.Subscribe;

public class BridgedInAppBrowserFragment extends InAppBrowserFragment {
    private static AppManager appManager = AppManager.getInstance();
    protected String url;

    public static BridgedInAppBrowserFragment newInstance(String startUrl) {
        BridgedInAppBrowserFragment frag = new BridgedInAppBrowserFragment();

        Bundle b = new Bundle();
        // Storing the URL under "url" in the arguments Bundle lets the framework restore it when
        // it recreates the fragment. getUrl reads it back from the same key.
        b.putString("url", startUrl);
        frag.setArguments(b);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // super.onCreateView has already looked up the WebView at this point. If the layout has no
        // web_view, loadUrl does nothing.
        loadUrl(getUrl());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        appManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        appManager.unregister(this);
    }

    @Override
    protected boolean onHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Returning false makes the base WebViewClient cancel every HTTP auth challenge.
        return false;
    }

    /**
     * Reads the argument lazily and caches it in url, so it returns null when there are no
     * arguments.
     */
    private String getUrl() {
        if (url == null) {
            Bundle args = getArguments();
            if (args != null) {
                url = args.getString("url");
            }
        }
        return url;
    }

    @Override
    protected void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        updateToolbar();
    }

    @Override
    protected void onPageStarted() {
        super.onPageStarted();
        updateToolbar();
    }

    @Override
    protected void onPageFinished() {
        super.onPageFinished();
        updateToolbar();
    }

    protected void updateToolbar() {
        String pageTitle = getTitle();
        if (!TextUtils.isEmpty(pageTitle)) {
            String pageUrl = getCurrentUrl();
            String titleText = pageTitle;

            String host = pageUrl;
            if (!TextUtils.isEmpty(pageUrl)) {
                // extract host
                String wwwPrefix = "www.";
                try {
                    host = new URL(pageUrl).getHost();
                    if (!TextUtils.isEmpty(host) && host.startsWith(wwwPrefix)) {
                        host = host.substring(wwwPrefix.length());
                    }
                } catch (MalformedURLException e) {
                    // ignoring
                }
            }

            String subtitleText = host;

            Toolbar toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setTitle(titleText);
                toolbar.setSubtitle(subtitleText);
            }
        }
    }

    @Override
    protected void onNavigationClicked() {
        // close browser
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Subscribe
    public void onAbWebViewShareClicked(AbWebShareClickedEvent event) {
        String title = getTitle();
        // This local url is the page now shown in the WebView and hides the field that holds the
        // start URL, so the share sends whatever page the user is on.
        String url = getCurrentUrl();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getString(R.string.share_choose_title)));
    }

    @Subscribe
    public void onInAppBrowserBack(ToggleState state) {
        // Setting enabled tells DefaultInAppBrowserActivity.onBackPressed that the back press was
        // used for WebView history, so the activity is not closed. When there is no history,
        // enabled stays false and the activity handles back itself.
        if (canGoBack()) {
            goBack();
            state.enabled = true;
        }
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
