/*
 * Hosts a WebView and a ProgressBar found in its layout, turns on JavaScript and zoom in onStart,
 * and exposes load, reload, stop and navigation methods that do nothing until onCreateView has
 * found the WebView. The WebViewClient calls the overridable page-start and page-finish hooks and
 * reports back/forward availability each time. The WebChromeClient feeds load progress into the
 * bar.
 */
package com.evmevo.android.comments.ui.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import unnamed.ViewIds3;
import unnamed.LayoutIds3;

/**
 * Wrapper around WebView for reuse. Support javascript
 *
 */
public class CommentSystemInAppBrowserFragment extends Fragment {
	
	private WebView webView;
	private ProgressBar progressBar;
	
	public CommentSystemInAppBrowserFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutIds3.comment_system_iab_fragment, container, false);		
		
		webView = (WebView)rootView.findViewById(ViewIds3.webview);
		progressBar = (ProgressBar)rootView.findViewById(ViewIds3.loading);
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Settings are applied again on every start; nothing is configured if the layout gave no
		// WebView.
		if (webView != null) {
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setLoadWithOverviewMode(true);		
			if (Build.VERSION.SDK_INT >= 14) {	
				// Hides the on-screen zoom buttons, while pinch zoom stays on through
				// setBuiltInZoomControls.
				webSettings.setDisplayZoomControls(false);
			}
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setWebViewClient(viewClient);
			webView.setWebChromeClient(chromeClient);
			// A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
			progressBar.setMax(100);
		}
	}
	
	/**
	 * Override to respond to page load start.
	 */
	public void onPageLoadStarted() {
		
	}
	
	/**
	 * Override to respond to page load finish.
	 */
	public void onPageLoadFinished() {
		
	}
	
	/**
	 * Override to update navigation status
	 */
	public void updateNavigationState(boolean canGoBack, boolean canGoForward) {
		
	}
	
	public void loadData(String content, String mime, String encoding) {
		if (webView != null) {
			// The content goes straight to WebView.loadData, and a call made before onCreateView
			// is silently ignored.
			webView.loadData(content, mime, encoding);
		}
	}
	
	public void reload() {
		if (webView != null) {
			webView.reload();
		}
	}
	
	public void stopLoading() {
		if (webView != null) {
			webView.stopLoading();
		}
	}
	
	public void goBack() {
		if (webView != null) {
			webView.goBack();
		}
	}
	
	public void goForward() {
		if (webView != null) {
			webView.goForward();
		}
	}
	
	public String getCurrentUrl() {
		return webView == null ? null : webView.getUrl();
	}
	
	public String getPageTitle() {
		return webView == null ? null : webView.getTitle();
	}

	private WebViewClient viewClient = new WebViewClient() {
				
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			onPageLoadFinished();
			// Navigation state is reported on both page start and page finish, so a subclass can
			// keep its back and forward controls in step with history.
			updateNavigationState(view.canGoBack(), view.canGoForward());
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			onPageLoadStarted();
			updateNavigationState(view.canGoBack(), view.canGoForward());
		}
	};
	
	private WebChromeClient chromeClient = new WebChromeClient() {
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			
			updateProgress(newProgress);
		}
		
	};
	
	private void updateProgress(int progress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
			// The bar is visible only for progress from 2 to 98 and hidden at 0, 1, 99 or 100. For
			// example, 50 shows it half filled, and 100 hides it when a load completes.
			if (progress >= 2 && progress <= 98) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}
}
