/*
 * Shows the connected accounts screen: a Facebook row and a Google row, each checked when the
 * LoginAccount holds an id for that platform. A click opens a link or unlink dialog, and the rest
 * of the work comes back as event bus events. An unlink request starts a CacheManager call whose
 * ResultCallback ends the platform session and posts FinishUnlinkSocialAccountEvent. That event
 * leads either to a full logout or to a relink request, and success there ends in
 * LoginMethodChangedEvent, which reloads the account and rebuilds the rows. headerState mirrors
 * the action bar's saving or idle state so it can be restored on resume.
 */
package com.lordelio.android.app.ui.fragments.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lordelio.android.app.GagApplication;
import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.LoginMethodChangedEvent;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.otto.setting.FinishLinkSocialAccountEvent;
import com.lordelio.android.app.otto.setting.FinishUnlinkSocialAccountEvent;
import com.lordelio.android.app.otto.setting.RequestUnlinkSocialAccountEvent;
import com.lordelio.android.app.otto.social.FacebookNewPermissionReadyEvent;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.lordelio.android.app.ui.fragments.dialogs.LinkFacebookDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.LinkGplusDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.UnlinkSocialAccountConfirmDialogFragment;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.CacheManager;
import unnamed.DataController;
import unnamed.EventBus;
import unnamed.LoginAccount;
import unnamed.Logger;
import unnamed.Subscribe;
import unnamed.ResultCallback;

public class SocialSettingsFragment extends BaseSettingsFragment {

    private static AppManager app = AppManager.getInstance();
    LoginAccount user;
    /**
     * The last state requested by showSavingHeader or showIdleHeader. It is kept while the
     * fragment is invisible, so setupActionBar can restore it: a call still pending at resume
     * shows state 2 again.
     */
    private int headerState = 3; // 2 = saving, 3 = idle
    /**
     * Value passed to the latest syncSocialAccounts; saveSocialFlag writes it into
     * user.socialSyncFlag.
     */
    private boolean pendingLinkFlag;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            CheckBox cb = getCheckBox(v);
            // Toggled for instant feedback only; the rows are later rebuilt from the stored
            // account ids.
            cb.toggle();
            boolean flag = cb.isChecked();

            if (id == 1) { // facebook
                // Facebook ignores flag, because the dialog is chosen from whether a Facebook id
                // is stored.
                toggleFacebookLink();
            } else if (id == 2) {
                //unused
            } else if (id == 3) {
                //unused
            } else if (id == 4) { // google
                toggleGoogleLink(flag);
            } else {
                //nop
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug("onCreateView", this.toString());
        View view = inflater.inflate(R.layout.linearview, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = DataController.getInstance().getSettings();
        // Built after user is loaded, since buildSettings adds no rows while user is null.
        buildSettings((LinearLayout) getView().findViewById(R.id.settings_list));
        setupActionBar();
        applyTheme();
    }

    @Override
    public void onStart() {
        super.onStart();
        app.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        app.unregister(this);
    }

    private void buildSettings(final ViewGroup parent) {
        if (user == null) {
            return;
        }
        // Cleared first because onResume and refreshView both call this on a list that may already
        // be filled.
        parent.removeAllViews();

        // A row is checked when its id is non-empty; a null or empty gplusId leaves the Google row
        // unchecked.
        boolean isGoogle = !TextUtils.isEmpty(user.gplusId);
        boolean isFacebook = !TextUtils.isEmpty(user.facebookId);

        app.getSettings();

        addSimpleRow(parent, resolveString(R.string.user_connected_acc));
        addIconRow(parent, 1, resolveString(R.string.fb), null, true, isFacebook, R.drawable.facebook);

        addSimpleRow(parent, resolveString(R.string.google));
        addIconRow(parent, 4, resolveString(R.string.social_google_connect), null, true, isGoogle, R.drawable.gplus2);
    }

    final void refreshView(View v) {
        if (v != null) {
            View _v = v.findViewById(R.id.settings_list);
            // Reached from callbacks and events, so a null view is skipped.
            buildSettings((ViewGroup) _v);
            applyTheme();
        }
    }

    @Override
    public View.OnClickListener createClickListener() {
        return clickListener;
    }

    /** Saves the user settings and calls the API */
    private void syncSocialAccounts(boolean enable) {
        // Stored before the call so the failure branch can write it through saveSocialFlag.
        pendingLinkFlag = enable;
        showSavingHeader();
        // The account is saved before the result arrives; on success the callback reloads it from
        // the database.
        DataController.getInstance().saveSettings(user); //sync db
        ResultCallback callback = new ResultCallback() {
            @Override
            public void run() {
                Intent intent = getIntent();
                boolean success = intent.getBooleanExtra("success", false);

                // A missing success extra counts as failure.
                if (success != true) {
                    saveSocialFlag(); //save saved flag
                    String err = getString(R.string.err_api_common);
                    showToast(err);
                } else {
                    //save user settings from callback data
                    user = DataController.getInstance().getSettings();
                    showToast(getString(R.string.change_saved));
                }
                showIdleHeader();
                // Rows are rebuilt only while on screen; otherwise onResume rebuilds them.
                if (isVisible()) {
                    refreshView(getView());
                }
            }
        };

        getHelper().register(callback);
        cancelApiCall(callback.getKey());
    }

    /** Write to Db immediately */
    final void saveSocialFlag() {
        user.socialSyncFlag = pendingLinkFlag;
        DataController.getInstance().saveSettings(user);
        if (isVisible()) {
            refreshView(getView());
        }
    }

    private void toggleGoogleLink(boolean enabled) {
        // A dialog opens only when isDialogShowing() returns true. The link dialog opens when no
        // Google id is stored; otherwise the unlink confirmation opens, told whether Google is
        // also the login method.
        if (isDialogShowing()) {
            if (TextUtils.isEmpty(user.gplusId)) {
                LinkGplusDialogFragment.newInstance().show(getChildFragmentManager(), "gplus");
            } else {
                UnlinkSocialAccountConfirmDialogFragment.newInstance("google-plus", isLinked("google-plus")).show(getChildFragmentManager(), "unlink");
            }
        }
    }

    /**
     * Check if already has Facebook account info &amp; is the loginMethod using Facebook.
     * If unlinked, show {@link LinkFacebookDialogFragment}. Otherwise, show
     * {@link UnlinkSocialAccountConfirmDialogFragment}
     */
    final void toggleFacebookLink() {
        if (isDialogShowing()) {
            if (TextUtils.isEmpty(user.facebookId)) {
                LinkFacebookDialogFragment.newInstance().show(getChildFragmentManager(), "facebook");
            } else {
                UnlinkSocialAccountConfirmDialogFragment.newInstance("facebook", isLinked("facebook")).show(getChildFragmentManager(), "unlink");
            }
        }
    }

    private boolean isLinked(String social) {
        // Maps the login type to a platform, using 2 for Facebook and 4 for Google; any other type
        // matches neither, and type 4 with "facebook" gives false.
        int mainAcc = AppSettings.getInstance().getLoginType();
        if (mainAcc == 2) { // facebook login
            return "facebook".equals(social);
        } else if (mainAcc == 4) { // google+ login
            return "google-plus".equals(social);
        } else {
            return false;
        }
    }

    /**
     * Receive an user request to unlink social account. This is followed by {@link FinishUnlinkSocialAccountEvent}
     * @param e contains request data
     */
    @Subscribe
    public void onRequestUnlinkSocialAccount(RequestUnlinkSocialAccountEvent e) {
        final String type = e.platform;
        final boolean logoutIfActive = e.logoutIfActive;
        // A null platform is ignored. Otherwise the saving header is shown and the callback is
        // registered before the unlink call that uses its key.
        if (type != null) {
            showSavingHeader();
            ResultCallback callback = createUnlinkTask(type, logoutIfActive);
            getHelper().register(callback);
            if (type.equals("facebook")) {
                CacheManager.getInstance().unlinkFacebook(callback.getKey());
            } else if (type.equals("google-plus")) {
                CacheManager.getInstance().unlinkGplus(callback.getKey());
            }
        }
    }

    /**
     * Create API task when unlinking a social account
     * @param unlinkType "facebook" or "google-plus"
     * @param logoutIfActive boolean flag
     * @return callback
     */
    private ResultCallback createUnlinkTask(final String unlinkType, final boolean logoutIfActive) {
        return new ResultCallback() {
            @Override
            public void run() {
                // Ends the local session for the unlinked platform before announcing completion.
                final String platform = unlinkType;
                if ("facebook".equals(platform)) {
                    getBaseActivity().getSocialController().logoutFacebook();
                } else if ("google-plus".equals(platform)) {
                    getBaseActivity().getSocialController().logoutGplus();
                }
                showIdleHeader();
                // Carries logoutIfActive on, so onFinishUnlinkSocialAccount can choose between a
                // full logout and a reload.
                EventBus.getDefaultBus().post(new FinishUnlinkSocialAccountEvent(logoutIfActive));
            }
        };
    }

    /**
     * After api call, receive this event to log out or reload the linked accounts
     * @param e FinishUnlinkSocialAccountEvent
     */
    @Subscribe
    public void onFinishUnlinkSocialAccount(FinishUnlinkSocialAccountEvent e) {
        // A full logout clears the social sessions and stored data, restarts navigation and
        // finishes this activity.
        if (e.shouldLogout) {
            GagApplication.isDebug = true;
            BaseNavActivity activity = getBaseNavActivity();
            activity.getSocialController().logout();
            DataController.getInstance().logout();
            activity.getNavHelper().restart();
            activity.finish();
        } else {
            reloadLinkedAccounts();
        }
    }

    @Subscribe
    public void onFinsihLinkSocialAccount(FinishLinkSocialAccountEvent e) {
        if (e.success) {
            reloadLinkedAccounts();
        } else {
            // The server message is preferred; a null or empty one falls back to the generic
            // failure text.
            if (!TextUtils.isEmpty(e.errorMessage)) {
                showToast(e.errorMessage);
            } else {
                showToast(getString(R.string.social_apicall_failed));
            }
            // On failure, the local session of the platform that was being linked is ended.
            if ("facebook".equals(e.platform)) {
                getBaseActivity().getSocialController().logoutFacebook();
            } else if ("google-plus".equals(e.platform)) {
                getBaseActivity().getSocialController().logoutGplus();
            }
        }
    }

    private void reloadLinkedAccounts() {
        //restore status
        String lastAccount = AppSettings.getInstance().getLinkedAccountId();
        requestLinkAccount(lastAccount);
    }

    private void requestLinkAccount(String platform) {
        showSavingHeader();
        ResultCallback r = new ResultCallback() {
            @Override
            public void run() {
                Intent intent = getIntent();

                boolean success = intent.getBooleanExtra("success", false);
                String errMsg = intent.getStringExtra("error_message");

                if (success) {
                    // Success is announced as LoginMethodChangedEvent, which onLoginMethodChanged
                    // handles by reloading the account and rebuilding the rows.
                    EventBus.getDefaultBus().post(new LoginMethodChangedEvent());
                } else {
                    showToast(errMsg);
                }
                showIdleHeader();
            }
        };

        getHelper().register(r);

        //call api
        CacheManager.getInstance().linkAccount(platform, app.getSettings().getAuthHash(), r.getKey());
    }

    private void cancelApiCall(long key) {
        CacheManager.getInstance().cancelApiCall(key);
    }

    private void showSavingHeader() {
        headerState = 2;
        if (isVisible()) {
            getBaseNavActivity().getAbHelper().setAbState(2);
        }
    }

    final void showIdleHeader() {
        headerState = 3;
        if (isVisible()) {
            getBaseNavActivity().getAbHelper().setAbState(3);
        }
    }

    private void setupActionBar() {
        ActionBarHelper abHelper = getBaseNavActivity().getAbHelper();

        abHelper.reset();
        abHelper.setTitle(getString(R.string.settings_connected));
        abHelper.setTitleVisible(true);
        abHelper.setAbState(headerState);
        abHelper.setBackVisible(true);
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent e) {
        Intent intent = e.intent;
        final int command = intent.getIntExtra("command", -1);
        if (command == 100) {
            if (intent.getBooleanExtra("success", false)) {
            }
        }
        // Every API intent is passed to the helper, which is how the callbacks registered here
        // receive their results.
        getHelper().dispatchResult(intent);
    }

    @Subscribe
    public void onAbBackClicked(AbBackClickedEvent e) {
        if (getActivity() != null) {
            // Back in the action bar closes the host activity; the null check covers a detached
            // fragment.
            getActivity().finish();
        }
    }

    @Subscribe
    public void onFacebookNewPermissionReady(FacebookNewPermissionReadyEvent event) {
        // Runs the account sync with true once new Facebook permissions are ready.
        syncSocialAccounts(true);
    }

    @Subscribe
    public void onLoginMethodChanged(LoginMethodChangedEvent e) {
        // Reloads the account so buildSettings sees the new platform ids.
        user = DataController.getInstance().getSettings();
        refreshView(getView());
    }
}
