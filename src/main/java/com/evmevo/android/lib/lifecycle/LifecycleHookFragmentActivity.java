package com.evmevo.android.lib.lifecycle;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A support FragmentActivity that forwards its lifecycle to the hooks added with
 * addLifecycleHook, after its own handling of each call (before it on pause, stop and destroy).
 */
public class LifecycleHookFragmentActivity extends FragmentActivity {
    private final LifecycleHooks mHooks = new LifecycleHooks();

    public void addLifecycleHook(LifecycleHook hook) {
        mHooks.add(hook);
    }

    public void removeLifecycleHook(LifecycleHook hook) {
        mHooks.remove(hook);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHooks.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHooks.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHooks.onResume();
    }

    @Override
    protected void onPause() {
        mHooks.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mHooks.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHooks.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mHooks.onDestroy();
        super.onDestroy();
    }
}
