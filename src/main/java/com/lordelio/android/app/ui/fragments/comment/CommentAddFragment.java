/*
 * Adds the comment-writing screen on top of the comments library fragment. Between onStart and
 * onStop it is registered with AppManager so theme-switch events reach it. On start and on each
 * theme switch it applies a single static DefaultTheme: the comment text color comes from the
 * theme and the input wrapper is set to white. Each resume puts the activity's action bar into
 * post/cancel mode.
 */
package com.lordelio.android.app.ui.fragments.comment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.ThemeSwitchedEvent;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.evmevo.android.comments.ui.fragment.CommentSystemAddFragment;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.Logger;
import unnamed.AppSettings;
import unnamed.CommentTheme;
import unnamed.DefaultTheme;
import unnamed.DisplayUtils;
import unnamed.Subscribe;

public class CommentAddFragment extends CommentSystemAddFragment {

    /**
     * All instances share this one theme object, and a theme switch re-applies this same object
     * rather than anything carried by the event.
     */
    private static final DefaultTheme themeState = new DefaultTheme();
    /**
     * Only its context field is used here, to resolve color resource ids.
     */
    private static final AppSettings eventBus = AppSettings.getInstance();

    @Override
    public void onStart() {
        super.onStart();
        AppManager.getInstance().register(this);

        getEditText();

        Logger.trackScreen("WriteComment");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppManager.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getTypedText();
    }

    @Subscribe
    public void onThemeSwitched(final ThemeSwitchedEvent event) {
        getEditText();
    }

    private void applyTheme(CommentTheme theme) {
        View rootView = getView();
        TextView etComment = DisplayUtils.findTextView(rootView, R.id.et_comment);
        // theme.textColor() is a color resource id, resolved through the settings context.
        etComment.setTextColor(eventBus.context.getResources().getColor(theme.textColor()));
        ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.ll_add_comment_wrap);
        // If the layout has a wrapper, its background is set to white whatever the theme says.
        if (vg != null){
            vg.setBackgroundColor(Color.WHITE);
        }
    }

    private void getEditText() {
        applyTheme(themeState);
    }

    private void getTypedText() {
        BaseNavActivity activity = updateSecretVisibility();
        ActionBarHelper abHelper = activity.getAbHelper();
        // After init, the logo and menu are hidden and the post and cancel actions are shown.
        abHelper.init(getActivity(), false);
        abHelper.setLogoVisible(false);
        abHelper.setPostVisible(true);
        abHelper.setCancelVisible(true);
        abHelper.setMenuVisible(false);

        abHelper.setNavigationMode(3);
    }

    public BaseNavActivity updateSecretVisibility() {
        // This throws ClassCastException if the host activity is not a BaseNavActivity.
        return (BaseNavActivity) getActivity();
    }
}
