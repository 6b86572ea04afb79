package com.evmevo.android.lib.lifecycle;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A support Fragment that forwards its lifecycle to the hooks added with addLifecycleHook, after
 * its own handling of each call (before it on pause, stop and destroy).
 */
public class LifecycleHookFragment extends Fragment {
    private final LifecycleHooks mHooks = new LifecycleHooks();

    public void addLifecycleHook(LifecycleHook hook) {
        mHooks.add(hook);
    }

    public void removeLifecycleHook(LifecycleHook hook) {
        mHooks.remove(hook);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHooks.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mHooks.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHooks.onResume();
    }

    @Override
    public void onPause() {
        mHooks.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mHooks.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHooks.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mHooks.onDestroy();
        super.onDestroy();
    }
}
