/*
 * Builds the main settings screen as one linear list of rows, rebuilt from stored settings on
 * every resume, and sends row clicks through a single debounced listener that branches on each
 * row's numeric view id. Most toggles write straight into AppSettings. The adult content toggle
 * instead edits the LoginAccount, saves it and registers a ResultCallback, and that callback
 * restores the previous value if the result reports failure. Actions that need a login set a
 * pending flag and open the nav drawer, then finish on the next onResume; these flags survive
 * recreation through the saved instance state. Event bus handlers only receive events between
 * onStart and onStop.
 */
package com.lordelio.android.app.ui.fragments.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordelio.android.app.GagApplication;
import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.AutoDarkModeTimeChangedEvent;
import com.lordelio.android.app.otto.LogoutDoneEvent;
import com.lordelio.android.app.otto.OrientationLockChangedEvent;
import com.lordelio.android.app.otto.ThemeSwitchedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.ui.FromToTimePickerActivity;
import com.lordelio.android.app.ui.activity.setting.NotificationSettingsActivity;
import com.lordelio.android.app.ui.activity.setting.SocialSettingsActivity;
import com.lordelio.android.app.ui.fragments.dialogs.ClearCacheDialogFragment;

import unnamed.ActionBarHelper;
import unnamed.ActivityRestarter;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.CacheManager;
import unnamed.DataController;
import unnamed.LoginAccount;
import unnamed.Logger;
import unnamed.PackageChecker;
import unnamed.Subscribe;
import unnamed.ResultCallback;
import unnamed.TimeOfDay;
import unnamed.ViewFinder;

public class SettingsFragment extends BaseSettingsFragment {

    /**
     * Shared by all instances; every settings read and write and all event bus registration go
     * through it.
     */
    static AppManager app = AppManager.getInstance();
    /**
     * Value of user.socialHidden before the latest adult content change; saveSocialSetting writes
     * it back when the API result reports failure.
     */
    boolean savedSocialFlag;
    boolean pendingOpenSocial;//set if user click on account (open) settings
    private boolean pendingNsfw;//set if the adult content toggle has to wait for a login
    private View socialToggle;
    /**
     * Loaded from DataController in onResume before the list is built, because buildSettings reads
     * user.socialHidden for the adult content row.
     */
    LoginAccount user;
    View.OnClickListener clickListener = new View.OnClickListener() {
        // Time of the last accepted click. Clicks less than 500 ms after it are dropped: accepted
        // at 1000, ignored at 1300, accepted again at 1500 because the check is >=. Ignored clicks
        // do not move it.
        private long lastClickTime = 0;
        @Override
        public void onClick(View v) {
            AppSettings appSettings = app.getSettings();
            final int id = v.getId();
            long mills = System.currentTimeMillis();
            if (mills >= lastClickTime + 500) {
                boolean flag = false;
                lastClickTime = mills;
                // For rows without a checkbox cb is null and flag stays false, which the
                // navigation branches below never read.
                CheckBox cb = getCheckBox(v);
                //toggle right now so that user can see the change immediately
                if (cb != null) {
                    // flag is the state after the toggle, so clicking an unchecked box gives true.
                    cb.toggle();
                    flag = cb.isChecked();
                }
                boolean isLoggedIn = getSettings().isLoggedIn();
                if (id == 301) { // auto dark mode
                    appSettings.setAutoDarkEnabled(flag);
                    updateDarkModeRows();
                } else if (id == 9) { // show nsfw
                    appSettings.setShowNsfw(flag);
                } else if (id == 302) { // dark mode time
                    // open timepicker
                    Intent intent = new Intent(getActivity(), FromToTimePickerActivity.class);
                    intent.putExtra("title", getString(R.string.pref_autodark_time));
                    // The current from and to values go in as the ints stored in settings, the
                    // same values updateTimeLabels formats through TimeOfDay.fromMinutes.
                    intent.putExtra("init_from", app.getSettings().getDarkModeFrom());
                    intent.putExtra("init_to", app.getSettings().getDarkModeTo());
                    // onActivityResult matches request code 1874 to read the chosen times back.
                    startActivityForResult(intent, 1874);
                } else if (id == 303) { // scheduled dark mode
                    appSettings.setDarkModeScheduled(flag);
                } else if (id == 304) { // manual dark mode
                    appSettings.setDarkModeManual(flag);
                } else if (id == 2) { // adult content
                    if (isLoggedIn) {
                        savedSocialFlag = user.socialHidden; //save current sync flag in case of api failed
                        // The row means adult content visible, so the stored hidden flag is the
                        // inverse: checking the box (flag true) stores socialHidden false.
                        user.socialHidden = !flag; //update the field
                        syncSocialSettings();
                    } else {
                        startNsfwFlow(); //user must be logged in to mutate this flag
                    }
                } else if (id == 1) { // dark mode
                    appSettings.setDarkTheme(flag);
                    int strId = flag ? R.string.enable_nightmode : R.string.disable_nightmode;
                    getBaseActivity().getUiState().applyTheme(flag, true);
                    Toast.makeText(getActivity(), strId, Toast.LENGTH_SHORT).show();
                } else if (id == 3) { // autoplay
                    // Stored inverted: the box shows autoplay on, while the setting records
                    // autoplay disabled.
                    appSettings.setAutoplayDisabled(!flag);
                } else if (id == 4) { // orientation lock
                    appSettings.setOrientationLocked(flag);
                    // The event is posted after the setting is written, so handlers that read it
                    // see the new value.
                    app.post(new OrientationLockChangedEvent());
                } else if (id == 5) { // auto scroll
                    appSettings.setAutoScroll(flag);
                } else if (id == 7) { // allow nsfw
                    onNsfwToggled(flag);
                } else if (id == 8) { // preview
                    appSettings.setPreviewEnabled(flag);
                } else if (id == 6) { // looping
                    appSettings.setLoopEnabled(flag);
                } else if (id == 101) { // account
                    if (isLoggedIn) {
                        getNavHelper().openAccountSettings();
                    } else {
                        // Remembered so handlePendingSocial opens account settings on the next
                        // resume, if the login started from the drawer succeeded.
                        pendingOpenSocial = true;
                        openNavDrawer();
                    }
                } else if (id == 104) { // push notifications
                    startActivity(new Intent(getActivity(), NotificationSettingsActivity.class));
                } else if (id == 105) { // connected accounts
                    startActivity(new Intent(getActivity(), SocialSettingsActivity.class));
                } else if (id == 102) { // privacy
                    getNavHelper().openPrivacy();
                } else if (id == 103) { // cache
                    showClearCacheDialog();
                } else if (id == 201) { // facebook page
                    getNavHelper().openUrl("http://facebook.com/examplepage");
                } else if (id == 202) { // twitter page
                    getNavHelper().openUrl("http://twitter.com/examplepage");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both pending flags start false on first creation. After recreation, for example a
        // rotation, they are restored so a login started from this screen is still followed up.
        if (savedInstanceState == null) {
            pendingNsfw = false;
            pendingOpenSocial = false;
        } else {
            pendingNsfw = savedInstanceState.getBoolean("pending_nsfw");
            pendingOpenSocial = savedInstanceState.getBoolean("pending_open_social");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug("onCreateView", this.toString());
        View view = inflater.inflate(R.layout.linearview, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so account changes made in other screens show up in the rebuilt
        // list.
        user = DataController.getInstance().getSettings();

        LinearLayout layout = (LinearLayout) getView().findViewById(R.id.settings_list);
        // The list is rebuilt from scratch, and clearing the old rows first keeps every row from
        // appearing twice.
        layout.removeAllViews();
        buildSettings(layout);

        setupActionBar();
        getBaseNavActivity().disableNotif();
        applyTheme(); //theme colors
        // Runs after setupActionBar has set the idle state 3, so a sync started here can still
        // switch the bar to state 2 without being overwritten.
        handlePendingNsfw();
        handlePendingSocial();

        // Fills the from and to labels from the stored dark mode times when those text views
        // exist.
        updateTimeLabels();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so the @Subscribe handlers do not get events while the
        // fragment is stopped.
        app.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        app.unregister(this);

        // Ends the logging session with the id kept in settings each time the fragment stops.
        Logger.logSessionEnd(app.getSettings().getSessionId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a pending login follow-up survives recreation; onCreate reads these back.
        outState.putBoolean("pending_nsfw", pendingNsfw);
        outState.putBoolean("pending_open_social", pendingOpenSocial);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers and other request codes are ignored; a missing from or to extra
        // becomes 0.
        if (requestCode == 1874 && resultCode == Activity.RESULT_OK) {
            app.getSettings().setDarkModeFrom(data.getIntExtra("from", 0));
            app.getSettings().setDarkModeTo(data.getIntExtra("to", 0));
            updateTimeLabels();
            // emit the change event after a 400ms delay
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            app.post(new AutoDarkModeTimeChangedEvent());
                        }
                    },
                    400);
        }
    }

    private void buildSettings(ViewGroup parent) {
        AppSettings settings = app.getSettings();

        // The pro rows are added when settings mark the user as pro or when the signature check
        // against the two stored keys passes.
        boolean keyVerified = PackageChecker.verifySignature("com.lordelio.android.x.pro", settings.getKeyA(), settings.getKeyB());

        // hidden controls
        if (settings.isProUser() || keyVerified) {
            addSimpleRow(parent, resolveString(R.string.pref_autodark_header));
            addRowWithOptions(parent, 303, resolveString(R.string.pref_scheduled), null, true, settings.isDarkModeScheduled());
            addRowWithOptions(parent, 304, resolveString(R.string.pref_manual), null, true, settings.isDarkModeManual());
            addPlainRowWithOptions(parent, 301, resolveString(R.string.pref_autodark), null, true, settings.isAutoDarkEnabled());
            // The times written here are fixed initial text; updateTimeLabels replaces them from
            // settings when it runs.
            addRowWithFlag(parent, 302, "9:00pm", "7:00am", true);
            // Hides the time row unless auto dark mode is on. It must run after the rows above are
            // attached, because it looks them up by id.
            updateDarkModeRows();
        }

        addSimpleRow(parent, resolveString(R.string.settings_header_video));
        addRowWithOptions(parent, 1, resolveString(R.string.pref_night_title), null, true, settings.isDarkTheme());
        addRowWithOptions(parent, 9, resolveString(R.string.pref_show_nsfw), null, true, settings.isShowNsfw());
        addRowWithOptions(parent, 3, resolveString(R.string.pref_autoplay_title), null, true, !settings.isAutoplayDisabled());
        // Checked means adult content is visible, the inverse of user.socialHidden.
        socialToggle = addRowWithOptions(parent, 2, resolveString(R.string.pref_adult_content), null, true, !user.socialHidden);
        addRowWithOptions(parent, 4, resolveString(R.string.portal_setting_orient_title), null, true, settings.isOrientationLocked());

        // When the remote feature is on, rows 6, 7 and 8 are added. Otherwise only row 6 is added,
        // so updateAdvancedRows finds no rows 7 and 8 and does nothing.
        if (app.getRemoteConfig().isFeatureEnabled()) {
            addRowWithOptions(parent, 6, resolveString(R.string.pref_loop), null, true, settings.isLoopEnabled());
            addRowWithOptions(parent, 7, resolveString(R.string.pref_allow_nsfw), null, true, settings.isNsfwAllowed());
            addPlainRowWithOptions(parent, 8, resolveString(R.string.pref_enable_preview), null, true, settings.isPreviewEnabled());
        } else {
            addPlainRowWithOptions(parent, 6, resolveString(R.string.pref_loop), null, true, settings.isLoopEnabled());
        }

        addSimpleRow(parent, resolveString(R.string.settings_header_account));
        addRow(parent, 101, resolveString(R.string.settings_account), null);
        addRow(parent, 104, resolveString(R.string.ab_settings_notification), null);
        addRow(parent, 105, resolveString(R.string.user_connected_acc), null);
        addRow(parent, 102, resolveString(R.string.settings_privacy), null);
        addPlainRow(parent, 103, resolveString(R.string.settings_advanced), null);

        addSimpleRow(parent, resolveString(R.string.settings_header_follow));
        addRow(parent, 201, resolveString(R.string.settings_follow_us), null);
        addRow(parent, 202, resolveString(R.string.settings_follow_twitter), null);
        addPlainRow(parent, 203, resolveString(R.string.settings_version), GagApplication.versionName);

        refreshVisibility();
        // Runs after every row has been added, because it finds rows 7 and 8 by id.
        updateAdvancedRows();
    }

    @Override
    public View.OnClickListener createClickListener() {
        return clickListener;
    }

    /**
     * The setting is written first so updateAdvancedRows reads the new value when it decides the
     * preview row's visibility.
     */
    private void onNsfwToggled(boolean selected) {
        app.getSettings().setNsfwAllowed(selected);
        updateAdvancedRows();
    }

    private void updateAdvancedRows() {
        AppSettings settings = app.getSettings();
        LinearLayout parent = (LinearLayout) getView().findViewById(R.id.settings_list);
        View btnPreview = parent.findViewById(8);
        View btnNsfw = parent.findViewById(7);
        if (btnPreview != null && btnNsfw != null) {
            // The preview row shows only when nsfw is allowed and the device runs API 14 or later,
            // and the nsfw row's divider follows the same state: turning nsfw off hides both.
            if (settings.isNsfwAllowed() && Build.VERSION.SDK_INT >= 14) {
                btnPreview.setVisibility(View.VISIBLE);
                getDividerView(btnNsfw).setVisibility(View.VISIBLE);
            } else {
                btnPreview.setVisibility(View.GONE);
                getDividerView(btnNsfw).setVisibility(View.GONE);
            }
        }
    }

    final void updateDarkModeRows() {
        LinearLayout parent = (LinearLayout) getView().findViewById(R.id.settings_list);
        View btnAutoDarkMode = parent.findViewById(301);
        View btnSetTime = parent.findViewById(302);
        // Rows 301 and 302 exist only in the pro section, so for other users this does nothing.
        if (btnAutoDarkMode != null && btnSetTime != null) {
            if (app.getSettings().isAutoDarkEnabled()) {
                btnSetTime.setVisibility(View.VISIBLE);
                getDividerView(btnAutoDarkMode).setVisibility(View.VISIBLE);
            } else {
                btnSetTime.setVisibility(View.GONE);
                getDividerView(btnAutoDarkMode).setVisibility(View.GONE);
            }
        }
    }

    private void updateTimeLabels() {
        // Null checks make a call without a view, or without the time rows, a no-op.
        View v = getView();
        if (v != null) {
            TextView tvFrom = ViewFinder.findTextView(v, R.id.setting_auto_from_primary);
            TextView tvTo = ViewFinder.findTextView(v, R.id.setting_auto_to_primary);
            if (tvFrom != null && tvTo != null) {
                // The stored ints become display text through TimeOfDay.fromMinutes.
                tvFrom.setText(TimeOfDay.fromMinutes(app.getSettings().getDarkModeFrom()).toString());
                tvTo.setText(TimeOfDay.fromMinutes(app.getSettings().getDarkModeTo()).toString());
            }
        }
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent e) {
        Intent intent = e.intent;
        final int command = intent.getIntExtra("command", -1);
        // A successful command 100 reloads the account. Every intent, whatever its command, is
        // then passed to dispatchResult on the same helper that callbacks here are registered
        // with.
        if (command == 100) {
            if (intent.getBooleanExtra("success", false)) {
                reloadUser();
            }
        }
        getHelper().dispatchResult(intent);
    }

    private void reloadUser() {
        user = app.getDataController().getSettings();
        refreshVisibility();
    }

    /**
     * Writes the socialHidden value saved before the failed change back to the database, and
     * refreshes row visibility only while the fragment is on screen.
     */
    final void saveSocialSetting() {
        user.socialHidden = savedSocialFlag;
        app.getDataController().saveSettings(user);
        if (isVisible()) {
            refreshVisibility();
        }
    }

    /** saves the user settings and calls the API */
    final void syncSocialSettings() {
        // Puts the action bar in state 2 while the change is pending; the callback returns it to 3
        // through hideProgressHeader.
        showProgressHeader();
        // The new value is stored before the result is known; on failure saveSocialSetting
        // overwrites it with savedSocialFlag.
        DataController.getInstance().saveSettings(user);//update db
        ResultCallback callback = new ResultCallback() {
            @Override
            public void run() {
                Intent intent = getIntent();
                boolean success = intent.getBooleanExtra("success", false);
                // A missing success extra counts as failure.
                if (success != true) {
                    saveSocialSetting(); //save saved flag
                    String err = getString(R.string.err_api_common);
                    showToast(err);
                } else {
                    //save user settings from callback data
                    user = DataController.getInstance().getSettings();
                    showToast(getString(R.string.change_saved));
                }
                hideProgressHeader();

                // rebuild the ui
                LinearLayout layout = (LinearLayout) getView().findViewById(R.id.settings_list);
                layout.removeAllViews();
                buildSettings(layout);
                applyTheme();

                if (isVisible()) {
                    refreshVisibility();
                }
            }
        };
        // Registered with the helper that onApiCallback feeds; callback.getKey() identifies it in
        // the CacheManager call.
        getHelper().register(callback);
        CacheManager.getInstance().cancelApiCall(callback.getKey());
    }

    private void showProgressHeader() {
        if (isVisible()) {
            getBaseNavActivity().getAbHelper().setAbState(2);
        }
    }

    final void hideProgressHeader() {
        if (isVisible()) {
            getBaseNavActivity().getAbHelper().setAbState(3);
        }
    }

    private void setupActionBar() {
        ActionBarHelper abHelper = getBaseNavActivity().getAbHelper();

        abHelper.reset();
        abHelper.setBackVisible(true);
        abHelper.setTitle(getString(R.string.settings));
        abHelper.setTitleVisible(true);
        abHelper.setVisible(true);
        abHelper.setAbState(3);
    }

    private void handlePendingNsfw() {
        if (pendingNsfw) {
            if (getSettings().isLoggedIn()) {
                // Takes the same path as the adult content click, but always makes content visible
                // (socialHidden false).
                savedSocialFlag = user.socialHidden;
                user.socialHidden = false;
                syncSocialSettings();
            }
            // Cleared whether or not the login happened, so the request is tried at most once.
            pendingNsfw = false;
        }
    }

    private void handlePendingSocial() {
        if (pendingOpenSocial) {
            if (getSettings().isLoggedIn()) {
                getNavHelper().openAccountSettings();
            }
            // Cleared even if the user is still logged out, so account settings open at most once
            // per request.
            pendingOpenSocial = false;
        }
    }

    /** remembers the adult content request and opens the drawer to log in */
    final void startNsfwFlow() {
        pendingNsfw = true;
        openNavDrawer();
    }

    final void showClearCacheDialog() {
        // Show dialog
        if (isDialogShowing()) {
            new ClearCacheDialogFragment().show(getChildFragmentManager(), "clear_chache");
        }
    }

    final ActivityRestarter getNavHelper() {
        return getBaseNavActivity().getNavHelper();
    }

    @Subscribe
    public void onLogoutDone(LogoutDoneEvent e) {
        // After logout only row visibility is refreshed; the list is not rebuilt.
        refreshVisibility();
    }

    @Subscribe
    public void onThemeSwitched(ThemeSwitchedEvent e) {
        // Reapplies theme colours when the theme is switched elsewhere.
        applyTheme();
    }

}
