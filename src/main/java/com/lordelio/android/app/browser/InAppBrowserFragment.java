/*
 * Supplies a WebView-based browser fragment whose behaviour subclasses change through overridable
 * hooks. onCreateView inflates the layout from createContentView and keeps the WebView and
 * progress bar. onStart configures the WebView, attaches the clients and sets up the toolbar. The
 * clients pass progress, page start and finish, and HTTP auth callbacks into protected methods
 * that do nothing by default. Most helpers check that the WebView is not null, because it exists
 * only after onCreateView has found R.id.web_view.
 */
package com.lordelio.android.app.browser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lordelio.android.app.R;

public class InAppBrowserFragment extends Fragment {
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Calls the subclass hook first, then updates the bar, for each progress tick from 0 to 100.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            InAppBrowserFragment.this.onProgressChanged(view, newProgress);
            setProgress(newProgress);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // The request is cancelled unless the hook returns true. A hook that returns true
            // takes on the job of calling proceed or cancel on the handler itself.
            if (!InAppBrowserFragment.this.onHttpAuthRequest(view, handler, host, realm)) {
                handler.cancel();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            InAppBrowserFragment.this.onPageFinished();
            // After the hook runs, the current back and forward availability is reported on both
            // page start and page finish.
            InAppBrowserFragment.this.onNavigationStateChanged(view.canGoBack(), view.canGoForward());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            InAppBrowserFragment.this.onPageStarted();
            InAppBrowserFragment.this.onNavigationStateChanged(view.canGoBack(), view.canGoForward());
        }
    };

    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InAppBrowserFragment.this.onNavigationClicked();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container, savedInstanceState);
        this.webView = (WebView) contentView.findViewById(R.id.web_view);
        this.progressBar = (ProgressBar) contentView.findViewById(R.id.page_load_progress_bar);

        return contentView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onStart() {
        super.onStart();
        // Without a WebView nothing is configured, and that includes the toolbar.
        if (this.webView != null) {
            WebSettings webSettings = webView.getSettings();

            // webview
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);

            // This is guarded by an SDK level check, so older devices skip the call. Built-in
            // pinch zoom stays on with the on-screen zoom buttons hidden.
            if (Build.VERSION.SDK_INT >= 14) {
                webSettings.setDisplayZoomControls(false);
            }

            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(chromeClient);

            // WebView reports progress from 0 to 100, so a max of 100 lets the value be used
            // directly.
            progressBar.setMax(100);

            // toolbar
            setupToolbar();
        }
    }

    /**
     * Subclasses may return a different layout here. It must still contain web_view,
     * page_load_progress_bar and toolbar for the lookups to find them.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_inapp_browser, container, false);
    }

    protected void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_action_close);
            toolbar.setNavigationOnClickListener(navClickListener);
        }
    }

    protected Toolbar getToolbar() {
        View rootView = getView();
        // Returns null before the view is created or after it is destroyed, so callers have to
        // check.
        return rootView == null ? null : (Toolbar) rootView.findViewById(R.id.toolbar);
    }

    protected void onPageStarted() {
        // Do nothing by default
    }

    protected void onPageFinished() {
        // Do nothing by default
    }

    protected void onNavigationStateChanged(boolean canGoBack, boolean canGoForward) {

    }

    protected void loadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    protected void goBack() {
        if (this.webView != null) {
            this.webView.goBack();
        }
    }

    protected String getCurrentUrl() {
        return this.webView != null ? this.webView.getUrl() : null;
    }

    protected String getTitle() {
        return this.webView != null ? this.webView.getTitle() : null;
    }

    protected boolean canGoBack() {
        return this.webView.canGoBack();
    }

    private void setProgress(int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar shows only in the range 2 to 98. For example 1 is hidden, 50 is shown and
            // 100 hides it again once the load completes.
            if ((newProgress >= 2) && (newProgress <= 98)) {
                // show
                progressBar.setVisibility(View.VISIBLE);
            } else {
                // hide
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    protected void onProgressChanged(WebView view, int newProgress) {
        // Do nothing
    }

    protected void onNavigationClicked() {
        // Do nothing
    }

    /**
     * The default false leads the client to cancel the auth challenge.
     */
    protected boolean onHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        return false;
    }
}
