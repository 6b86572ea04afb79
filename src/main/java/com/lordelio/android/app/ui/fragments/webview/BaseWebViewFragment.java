/*
 * Inflates a layout holding a WebView and carries the WebView's state across recreation:
 * onSaveInstanceState writes it into the outgoing bundle, and onCreateView restores it into the
 * fresh WebView when it receives a non-null bundle.
 */
package com.lordelio.android.app.ui.fragments.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.fragments.BaseFragment;

public class BaseWebViewFragment extends BaseFragment{
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903159, container, false);
        webView = (WebView) root.findViewById(R.id.webview);
        // A null bundle means a first creation, so the WebView starts with no restored history.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        return root;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }
}
