/*
 * Links a Google+ account to the signed-in user behind an indeterminate progress dialog. Building
 * the dialog starts the connect through the host's social controller. A GplusTokenReadyEvent sends
 * the token to CacheManager.linkGplus with the key of a callback registered on the helper, and a
 * cancel event just dismisses the dialog. The callback closes the dialog, then reads the response
 * intent and posts a FinishLinkSocialAccountEvent for "google-plus".
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.setting.FinishLinkSocialAccountEvent;
import com.lordelio.android.app.otto.social.GplusConnectCancelledEvent;
import com.lordelio.android.app.otto.social.GplusTokenReadyEvent;
import com.lordelio.android.app.ui.BaseActivity;

import unnamed.CacheManager;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.Subscribe;
import unnamed.ResultCallback;

public class LinkGplusDialogFragment extends BaseDialogFragment {
    /**
     * Forwards each API_CALLBACK broadcast to the helper, which also holds the callback registered
     * in onGplusTokenReady.
     */
    private BroadcastReceiver callbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHelper().dispatchResult(intent);
        }
    };

    public static LinkGplusDialogFragment newInstance() {
        return new LinkGplusDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is undone in onStop together with the receiver, so token, cancel and API events are
        // handled only while the fragment is started.
        EventBus.getDefaultBus().register(this);

        IntentFilter s_intentFilter = new IntentFilter("com.lordelio.android.app.API_CALLBACK");
        BaseActivity.registerAppReceiver(getActivity(), callbackReceiver, s_intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregister(this);

        getActivity().unregisterReceiver(callbackReceiver);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", toString());
        getBaseActivity().getSocialController().connectGplus();

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.setting_linking_to_gplus));
        return dialog;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // The cast requires the host to be a BaseActivity.
        return (BaseActivity)getActivity();
    }

    @Subscribe
    public void onGplusTokenReady(GplusTokenReadyEvent event) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void run() {
                dismiss();
                Intent response2 = getIntent();
                // An absent "success" extra means failure, and "error_message" may be null.
                boolean isSuccess = response2.getBooleanExtra("success", false);
                String errorMessage = response2.getStringExtra("error_message");
                EventBus.getDefaultBus().post(new FinishLinkSocialAccountEvent("google-plus", isSuccess, errorMessage));
            }
        };

        // The callback is registered before linkGplus is called, so it is in place before its key
        // is handed to the request.
        getHelper().register(callback);
        CacheManager.getInstance().linkGplus(event.token, callback.getKey());
    }

    @Subscribe
    public void onGplusConnectCancelled(GplusConnectCancelledEvent event) {
        dismiss();
    }
}
