/*
 * Shows one image URL inside the comments library in-app browser. onCreate reads the URL from the
 * arguments, and onCreateView wraps it in a small HTML page loaded as data. Between onStart and
 * onStop the fragment is registered with AppManager. Action-bar browser events then turn into
 * back, forward, reload, stop or a share chooser. Page-load callbacks swap the stop and reload
 * buttons, and navigation-state callbacks enable or disable back and forward.
 */
package com.lordelio.android.app.ui.fragments.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.iabrowser.AbWebBackClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebForwardClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebReloadClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebShareClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebStopClickedEvent;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.evmevo.android.comments.ui.fragment.CommentSystemInAppBrowserFragment;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.Logger;
import unnamed.AppSettings;
import unnamed.Subscribe;

public class CommentInAppBrowserFragment extends CommentSystemInAppBrowserFragment {
    /**
     * This is filled from the "url" argument by getUrl and stays null when that argument is
     * missing.
     */
    protected String url;
    private static final AppSettings eventBus = AppSettings.getInstance();

    public static CommentInAppBrowserFragment newInstance(String url){
        CommentInAppBrowserFragment f = new CommentInAppBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trackBrowserAction("visit");
        // This must run before onCreateView, which reads the url field directly when building the
        // page.
        getUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r =  super.onCreateView(inflater, container, savedInstanceState);
        // Page that shows the image scaled to the screen width
        String html = "<!DOCTYPE html>\n" +
                "<html style=\"margin:0;padding:0\">\n" +
                "<head>\n" +
                "<meta charset=\"UTF-8\">\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "<script type=\"text/javascript\">" +
                "var timer = setTimeout(function (){" +
                    "var img = document.getElementById(\"img\");" +
                        "var width = (window.innerWidth > 0) ? window.innerWidth : screen.width;" +
                        "if (img){" +
                        "img.style.width = width + \"px\";" +
                         "clearTimeout(timer);" +
                         "}" +
                 "}, 200);" +
                "</script>" +
                "</head>\n" +
                "<body style=\"margin:0;padding:0\">\n" +
                "<img src=\""+ TextUtils.htmlEncode(String.valueOf(url)) +"\" id=\"img\">\n" +
                "</body>\n" +
                "\n" +
                "</html>";

        // The script waits 200 ms and then sets the image width in pixels to window.innerWidth, or
        // to screen.width when innerWidth is 0. The URL is HTML-escaped before it goes into the
        // src attribute, so "a&b" becomes "a&amp;b". A null url becomes the text "null" through
        // String.valueOf.
        loadData(html, "text/html", "UTF8");

        return r;
    }

    @Override
    public void onStart() {
        // The browser controls and the reload button are made visible before the superclass start
        // runs. A detached fragment with no activity is skipped.
        showNavControls();
        super.onStart();
        AppManager.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppManager.getInstance().unregister(this);
    }

    private String getUrl() {
        if (url == null) {
            Bundle args = getArguments();
            if (args != null) {
                url = args.getString("url");
            }
        }
        return url;
    }

    private void showNavControls(){
        BaseNavActivity activity = getNavActivity();
        if (activity != null){
            ActionBarHelper abHelper = activity.getAbHelper();
            abHelper.setBrowserControlsVisible(true);
            abHelper.setReloadVisible(true);
        }
    }

    @Override
    public void onPageLoadStarted() {
        super.onPageLoadStarted();

        BaseNavActivity activity = getNavActivity();
        if (activity != null){
            ActionBarHelper abHelper = activity.getAbHelper();
            if (abHelper != null){
                // While a page loads, stop replaces reload, and onPageLoadFinished swaps them
                // back.
                abHelper.setStopVisible(true);
                abHelper.setReloadVisible(false);
            }
        }
    }

    @Override
    public void onPageLoadFinished() {
        super.onPageLoadFinished();

        BaseNavActivity activity = getNavActivity();
        if (activity != null) {
            ActionBarHelper abHelper = activity.getAbHelper();
            if (abHelper != null) {
                abHelper.setStopVisible(false);
                abHelper.setReloadVisible(true);
            }
        }
    }

    @Override
    public void updateNavigationState(boolean goBack, boolean goForward) {
        // The action bar's back and forward buttons follow the flags passed in by the superclass.
        super.updateNavigationState(goBack, goForward);
        BaseNavActivity activity = getNavActivity();
        if (activity != null){
            ActionBarHelper abHelper = activity.getAbHelper();
            if (abHelper != null){
                abHelper.setBackEnabled(goBack);
                abHelper.setForwardEnabled(goForward);
            }
        }
    }

    @Subscribe
    public void onAbWebBackClicked(AbWebBackClickedEvent event) {
        // Each action-bar handler logs its browser action name and then calls the matching
        // inherited browser method. The handlers only fire while the fragment is registered, from
        // onStart to onStop.
        Logger.trackBrowserAction("go_back");
        goBack();
    }

    @Subscribe
    public void onAbWebForwardClicked(AbWebForwardClickedEvent event) {
        Logger.trackBrowserAction("go_forward");
        goForward();
    }

    @Subscribe
    public void onAbWebViewReloadClicked(AbWebReloadClickedEvent event) {
        Logger.trackBrowserAction("reload");
        reload();
    }

    @Subscribe
    public void onAbWebViewStopClicked(AbWebStopClickedEvent event) {
        Logger.trackBrowserAction("stop");
        stopLoading();
    }

    @Subscribe
    public void onAbWebViewShareClicked(AbWebShareClickedEvent event) {
        Logger.trackBrowserAction("share");
        String title = getPageTitle();
        // This local url shadows the field, so the share uses the browser's current URL rather
        // than the original argument.
        String url = getCurrentUrl();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser offers every app that accepts plain-text ACTION_SEND, with the page title as
        // subject and the URL as text.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_abweb_view_browser_share)));
    }

    private BaseNavActivity getNavActivity() {
        // This returns null when the fragment has no activity, which the callbacks above check
        // for.
        return (BaseNavActivity) getActivity();
    }
}
