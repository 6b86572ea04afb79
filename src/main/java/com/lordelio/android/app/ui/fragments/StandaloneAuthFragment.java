/*
 * Shows a login/signup screen inside a tab and sends the user to the email or social join flow
 * when they tap one of its two join buttons. Each resume sets up the action bar, themes the
 * buttons from the activity's list theme, and ends the screen through the nav helper once settings
 * report a logged-in user. A theme-switch event re-runs the same theming.
 */
package com.lordelio.android.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.ThemeSwitchedEvent;

import unnamed.ActionBarHelper;
import unnamed.Logger;
import unnamed.DisplayUtils;
import unnamed.Subscribe;
import unnamed.Theme;

public class StandaloneAuthFragment extends BaseTabFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logLifecycle("onCreateView", toString());
        View view = inflater.inflate(R.layout.fragment_standalone_auth, container, false);

        setClickListeners(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        configureActionBar();
        updateUi();
        // This check runs on every resume, so coming back from a join flow already logged in
        // closes this screen at once.
        if (getSettings().isLoggedIn()) {
            getBaseNavActivity().getNavHelper().finishAuth();
        }
    }

    @Override
    public void onTabReselected() {
        super.onTabReselected();
        configureActionBar();
    }

    private void configureActionBar() {
        // Only the selected tab may change the shared action bar. A background tab gets its turn
        // when onTabReselected calls this again.
        if (!this.isTabSelected()) {
            return;
        }

        ActionBarHelper abHelper = getBaseNavActivity().getAbHelper();
        if (abHelper == null) {
            return;
        }

        // The helper is reset first, so this screen's title and back button are set on top of its
        // reset state.
        abHelper.reset();
        abHelper.setTitle(getString(R.string.menu_login_signup));
        abHelper.setTitleVisible(true);
        abHelper.setBackVisible(true);
    }

    private void setClickListeners(View view) {
        // Only these two buttons get this fragment as their click listener, and an id missing from
        // the layout is skipped.
        int [] btns = {R.id.btnJoinEmail, R.id.btnJoinFb};
        for (int btnId : btns) {
            View btn = view.findViewById(btnId);
            if (btn != null) {
                btn.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both join paths get the same intent, which carries only the "action" extra set to 4.
        Intent intent = new Intent();
        intent.putExtra("action", 4);
        // A click from any other view falls through and does nothing.
        if (viewId == R.id.btnJoinEmail) {
            getBaseNavActivity().getNavHelper().joinWithEmail(intent);
        } else if (viewId == R.id.btnJoinFb) {
            getBaseNavActivity().getNavHelper().joinWithFacebook(intent);
        }
    }

    @Subscribe
    public void onThemeSwitched(final ThemeSwitchedEvent event) {
        updateUi();
    }

    /**
     * The login and email buttons use the primary text color and signup uses the secondary one.
     * The email button also takes its background from the theme.
     */
    private void applyTheme(Theme theme, View view) {
        setTextColorById(view, R.id.btnIntroLogin, theme.getTextColor());

        setTextColorById(view, R.id.btnIntroSignup, theme.getSecondaryTextColor());

        setTextColorById(view, R.id.btnJoinEmail, theme.getTextColor());

        View joinEmail = DisplayUtils.findView(view, R.id.btnJoinEmail);
        joinEmail.setBackgroundResource(theme.getButtonBackground());
    }

    private void updateUi() {
        // This is called from onResume and from the theme-switch handler, and it uses the
        // listTheme from the activity's UI state.
        applyTheme(getBaseActivity().getUiState().listTheme, getView());
    }

    private void setTextColorById(View parentView, int viewId, int textColorId){
        // textColorId is a color resource id, resolved through getResources() before it is
        // applied.
        DisplayUtils.findTextView(parentView, viewId).setTextColor(getResources().getColor(textColorId));
    }

}
