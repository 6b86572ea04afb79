/*
 * Notification settings screen that rebuilds a list of toggle rows on each resume. Row 1 is the
 * local reminder switch, followed by one row per push type read from JSON stored in AppSettings.
 * When the user is logged in, it also asks the API client to fetch push settings with a
 * ResultCallback registered on the helper, which rebuilds the list when onApiCallback dispatches
 * the result. Toggling the reminder row updates the setting and reschedules reminder alarms.
 * Toggling a push row writes every push row back into the cached settings object, stores it as
 * JSON and sends an update request.
 */
package com.lordelio.android.app.ui.fragments.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordelio.android.app.R;
import com.lordelio.android.app.model.api.ApiGetUserPushSettingsResponse$Data;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;

import java.util.HashMap;
import java.util.Set;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.GsonHelper;
import unnamed.Logger;
import unnamed.ReminderAlarms;
import unnamed.Subscribe;
import unnamed.ResultCallback;

public class NotificationSettingsFragment extends BaseSettingsFragment {

    /**
     * The object last parsed in buildSettingsList; buildSettingsJson writes checkbox states into
     * it, so it must hold a non-null settings map before a push row is toggled.
     */
    private ApiGetUserPushSettingsResponse$Data mPushSettings;

    /**
     * Push type key to row view id, with idTypes as the reverse. Both are refilled on each list
     * build, with ids assigned in the key order of the types map.
     */
    private HashMap<String, Integer> typeIds = new HashMap<String, Integer>();
    HashMap<Integer, String> idTypes = new HashMap<Integer, String>();

    static AppManager settingsManager = AppManager.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("onCreateView", toString());
        return inflater.inflate(R.layout.me_screen_settings_notification, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        settingsManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        settingsManager.unregister(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        LinearLayout container = (LinearLayout) getView().findViewById(R.id.rowsWrapper);
        // Cleared before rebuilding so each resume does not add duplicate rows.
        container.removeAllViews();
        setupActionBar();

        getBaseNavActivity().disableNotif();

        buildSettingsList(container);

        if (getSettings().isLoggedIn()) {
            final ResultCallback callback = new ResultCallback() {
                @Override
                public void run() {
                    // Reads nothing from the response itself; it rebuilds from whatever
                    // AppSettings holds when it runs.
                    LinearLayout container = (LinearLayout) getView().findViewById(R.id.rowsWrapper);
                    container.removeAllViews();

                    buildSettingsList(container);
                }
            };
            getHelper().register(callback);
            // The callback's key goes with the request, and onApiCallback hands incoming results
            // to the same helper.
            settingsManager.getApiClient().fetchPushSettings(callback.getKey());
        }
    }


    private void buildSettingsList(ViewGroup wrapper) {
        AppSettings settings = settingsManager.getSettings();
        addRowWithOptions(wrapper, 1, resolveString(R.string.noti_heading_reminder), null, true, settings.isReminderEnabled());

        // The JSON holds two maps keyed by push type: types gives each row's label and settings
        // its 0 or 1 value.
        ApiGetUserPushSettingsResponse$Data pushSettings = GsonHelper.fromJson(settings.getPushSettingsJson(), ApiGetUserPushSettingsResponse$Data.class);
        mPushSettings = pushSettings;

        // When the stored JSON is missing or lacks either map, only the reminder row is shown.
        if(pushSettings != null && pushSettings.types != null && pushSettings.settings != null) {
            // Row id 1 is the reminder toggle; push types start at 2
            int id = 2;
            Set<String> typeSet = pushSettings.types.keySet();

            typeIds.clear();
            idTypes.clear();
            for (String type : typeSet) {
                typeIds.put(type, id);
                idTypes.put(id, type);
            
                // A type missing from settings counts as off; only the value 1 means on.
                boolean b = nullToZero(pushSettings.settings.get(type)) == 1;
                addRowWithOptions(wrapper, id, pushSettings.types.get(type), null, true, b);
                id++;
            }
        }

        refreshVisibility();
        applyTheme();
    }

    private int nullToZero(Integer i) {
        return i == null ? 0 : i;
    }

    private void setupActionBar() {
        ActionBarHelper p = getBaseNavActivity().getAbHelper();
        p.reset();

        p.setTitle(getString(R.string.ab_settings_notification));
        p.setBackVisible(true);
        p.setTitleVisible(true);
    }

    @Override
    public View.OnClickListener createClickListener() {
        return toggleListener;
    }

    View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Toggled first, so isChecked below reads the new state.
            getCheckBox(view).toggle();

            boolean isSwitchedOn = getCheckBox(view).isChecked();
            String status = "NotiOff";
            if (isSwitchedOn){
                status = "NotiOn";
            }

            if (id == 1) {
                settingsManager.getSettings().setReminderEnabled(isSwitchedOn);
                ReminderAlarms.scheduleReminders(getActivity());
                Logger.trackLabeledEvent("Noti", status, "Reminder");
            } else {
                // Push rows need a login; when logged out, the nav drawer opens and nothing is
                // stored or sent.
                if (!getSettings().isLoggedIn()) {
                    openNavDrawer();
                    return;
                }

                Logger.trackLabeledEvent("Noti", status, idTypes.get(id));
                // Serializes every push row, not only the tapped one.
                String settings = buildSettingsJson();
                settingsManager.getSettings().setPushSettingsJson(settings);
                settingsManager.getApiClient().updatePushSettings(-1L);
            }
        }
    };
    final String buildSettingsJson() {

        // Overwrites each type's entry with its row's current check state; for example, types a at
        // id 2 and b at id 3, with row 2 checked and row 3 not, gives a=1 and b=0.
        Set<String> ids = typeIds.keySet();
        for (String s : ids) {
            View settingView = findView(typeIds.get(s));
            boolean b = isRowChecked(settingView);
            // Set the new values to settings
            mPushSettings.settings.put(s, (b ? 1 : 0));
        }

        return GsonHelper.toJson(mPushSettings);
    }



    @Subscribe
    public void onAbBackClicked(AbBackClickedEvent event) {
        // Finishes the host activity only while the fragment is still attached.
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent event) {
        // Every API callback goes to the helper, where callbacks registered in onResume are kept.
        getHelper().dispatchResult(event.intent);
    }

}
