/*
 * Base for the app's fragments: every lifecycle callback calls the superclass and then writes a
 * debug line with the callback name and this fragment's toString. Between onStart and onStop the
 * fragment is registered on the AppManager singleton, so @Subscribe methods in subclasses receive
 * events only while started. It also gives subclasses shortcuts to the host activity, its theme
 * state and dialog helper, the account settings, a lazily built callback registry, guarded toasts
 * and cache refreshes.
 */
package com.lordelio.android.app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.evmevo.android.lib.lifecycle.LifecycleHookFragment;

import unnamed.AppManager;
import unnamed.CacheManager;
import unnamed.CallbackRegistry;
import unnamed.DialogHelper;
import unnamed.Logger;
import unnamed.ThemeController;
import unnamed.UiRunnable;
import unnamed.UserSettings;

public class BaseFragment extends LifecycleHookFragment {

    /**
     * The AppManager singleton is used both as the event bus and as the source of account and
     * settings data.
     */
    private AppManager bus = AppManager.getInstance();
    /**
     * Built on the first getHelper call and set to null in onDestroy, so a later getHelper call
     * starts over with a new registry.
     */
    private CallbackRegistry helper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug("onAttach", this.toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug("onDetach", this.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("onCreate", this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy", this.toString());
        helper = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("onStart", this.toString());
        // Paired with unregister in onStop, so the bus holds this fragment only while it is
        // started.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("onStop", this.toString());
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("onResume", this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("onPause", this.toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("onActivityCreated", this.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("onCreateView", this.toString());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("onDestroyView", this.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("onActivityResult", this.toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("onSaveInstanceState", this.toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("onViewCreated", this.toString());
    }

    
    
    
    /**
     * The cast throws ClassCastException if the host is not a BaseActivity; getActivity is null
     * before onAttach and after onDetach.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
    
    /**
     * Same cast for BaseNavActivity, which subclasses use to reach the action bar helpers.
     */
    public BaseNavActivity getBaseNavActivity() {
        return (BaseNavActivity) getActivity();
    }

    public UserSettings getSettings() {
        return bus.getAccount();
    }
    
    /**
     * Returns the same instance on every call until onDestroy clears it.
     */
    public CallbackRegistry getHelper() {
        if (helper == null)
            helper = new CallbackRegistry();
        return helper;
    }

    

    /**
     * Skips the toast when there is no activity or it is finishing; any exception while building
     * or showing the toast is logged instead of thrown.
     */
    public void showToast(String text) {
        try {
            if (getActivity() == null) return;
            if (getActivity().isFinishing()) return;
            Logger.info("showToast", text + " " + this.toString());
            Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    /**
     * Uses -1 as the condition passed to refreshAfter.
     */
    protected void refresh() {
        refreshAfter(-1);
    }
    
    /**
     * Does nothing when auto refresh is disabled in settings; otherwise CacheManager refreshes the
     * entry under the settings' cache key, with condition passed through unchanged.
     */
    protected void refreshAfter(long condition) {
        if (AppManager.getInstance().getSettings().isAutoRefreshDisabled()) {
            return;
        }
        CacheManager.getInstance().refresh(bus.getSettings().getCacheKey(), condition);
    }

    
    
    /**
     * Delegates to the host BaseActivity, so this needs an attached fragment, as do
     * getDialogHelper and isDialogShowing.
     */
    protected ThemeController getUiState() {
        return getBaseActivity().getUiState();
    }

    protected DialogHelper getDialogHelper() {
        return getBaseActivity().getDialogHelper();
    }

    public boolean isDialogShowing() {
        return getDialogHelper().isShowing();
    }

    public Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public int getColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * The event is wrapped in a UiRunnable and run on the host activity's UI thread.
     */
    public void postOnUiThread(Object event) {
        getActivity().runOnUiThread(new UiRunnable(event));
    }
    
}
