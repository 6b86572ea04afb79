/*
 * Base for most of this package's dialogs: each lifecycle callback calls through to the superclass
 * and then logs its name with the fragment's toString, and onCreateDialog keeps the framework's
 * default dialog. It adds typed access to the host activity, a CallbackRegistry that is created on
 * first use for subclasses, and a toast helper that skips when there is no live activity.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.app.ui.BaseNavActivity;

import unnamed.CallbackRegistry;
import unnamed.Logger;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Created on the first getHelper call and then kept for this fragment instance, so every later
     * call returns the same registry.
     */
    private CallbackRegistry helper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.d("onAttach", this.toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d("onDetach", this.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("onCreate", this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy", this.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("onStart", this.toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("onStop", this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume", this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("onPause", this.toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d("onActivityCreated", this.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.d("onCreateView", this.toString());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("onDestroyView", this.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult", this.toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d("onSaveInstanceState", this.toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("onViewCreated", this.toString());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", this.toString());
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Casts the host activity; it throws ClassCastException when the host is not a BaseActivity,
     * and returns null when the fragment is detached, because a null reference casts without
     * error.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Same rule as getBaseActivity, for hosts that are a BaseNavActivity.
     */
    public BaseNavActivity getBaseNavActivity() {
        return (BaseNavActivity) getActivity();
    }

    protected CallbackRegistry getHelper() {
        // No registry exists until a subclass first asks for one, so fragments that never use
        // callbacks never create it.
        if (helper == null) {
            helper = new CallbackRegistry();
        }
        return helper;
    }

    protected void showToast(String text) {
        // Returns quietly when detached or when the activity is finishing, because a toast then
        // has no usable context; unlike the confirm base, exceptions from Toast are not caught
        // here.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.show();
    }
}
