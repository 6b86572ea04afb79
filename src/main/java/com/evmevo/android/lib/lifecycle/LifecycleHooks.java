package com.evmevo.android.lib.lifecycle;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The hooks of one host, called in the order they were added. The host's state is remembered so
 * that a hook added after the host was created, started or resumed is brought up to that state at
 * once, and a hook added after the host was destroyed is never called.
 */
class LifecycleHooks {
    private static final int DESTROYED = -1;
    private static final int INITIAL = 0;
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;

    private final List<LifecycleHook> mHooks = new ArrayList<LifecycleHook>();
    private int mState = INITIAL;
    private Bundle mSavedInstanceState;

    void add(LifecycleHook hook) {
        if (hook == null || mHooks.contains(hook) || mState == DESTROYED) {
            return;
        }
        mHooks.add(hook);
        if (mState >= CREATED) {
            hook.onCreate(mSavedInstanceState);
        }
        if (mState >= STARTED) {
            hook.onStart();
        }
        if (mState >= RESUMED) {
            hook.onResume();
        }
    }

    void remove(LifecycleHook hook) {
        mHooks.remove(hook);
    }

    private List<LifecycleHook> snapshot() {
        return new ArrayList<LifecycleHook>(mHooks);
    }

    void onCreate(Bundle savedInstanceState) {
        mState = CREATED;
        mSavedInstanceState = savedInstanceState;
        for (LifecycleHook hook : snapshot()) {
            hook.onCreate(savedInstanceState);
        }
    }

    void onStart() {
        mState = STARTED;
        for (LifecycleHook hook : snapshot()) {
            hook.onStart();
        }
    }

    void onResume() {
        mState = RESUMED;
        for (LifecycleHook hook : snapshot()) {
            hook.onResume();
        }
    }

    void onPause() {
        mState = STARTED;
        for (LifecycleHook hook : snapshot()) {
            hook.onPause();
        }
    }

    void onStop() {
        mState = CREATED;
        for (LifecycleHook hook : snapshot()) {
            hook.onStop();
        }
    }

    void onSaveInstanceState(Bundle outState) {
        for (LifecycleHook hook : snapshot()) {
            hook.onSaveInstanceState(outState);
        }
    }

    void onDestroy() {
        mState = DESTROYED;
        mSavedInstanceState = null;
        for (LifecycleHook hook : snapshot()) {
            hook.onDestroy();
        }
        mHooks.clear();
    }
}
