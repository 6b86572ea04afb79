package com.evmevo.android.lib.lifecycle;

import android.os.Bundle;

/**
 * A part of a screen that follows the lifecycle of the activity or fragment it is added to
 * (see LifecycleHookFragmentActivity.addLifecycleHook and LifecycleHookFragment.addLifecycleHook).
 * Every callback does nothing by default; subclasses override the ones they need and call super.
 */
public abstract class LifecycleHook {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
