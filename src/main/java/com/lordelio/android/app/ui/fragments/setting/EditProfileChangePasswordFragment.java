/*
 * Lets the user change their password through three fields: current, new and confirmation. The
 * action bar's save event checks them in order and, only when all checks pass, calls
 * changePassword, then turns post off and shows progress. The API callback for command 700
 * restores the action bar, toasts the returned message and, on success, empties all three fields.
 * Handlers are registered in onStart and unregistered in onStop, so events are handled only while
 * the fragment is started.
 */
package com.lordelio.android.app.ui.fragments.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordelio.android.app.otto.actionbar.AbEditProfileSaveClickedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.ui.fragments.BaseFragment;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.Logger;
import unnamed.Subscribe;

public class EditProfileChangePasswordFragment extends BaseFragment
{

    private AppManager userManager;


    public EditProfileChangePasswordFragment()
    {
        userManager = AppManager.getInstance();
    }

    private void applyTypeface(View view)
    {
        // Sets Typeface.DEFAULT on each of the three fields, replacing the typeface the layout
        // gave them; a null view is skipped.
        if (view != null)
        {
            int ai[] = new int[3];
            ai[0] = 0x7f0a014f;
            ai[1] = 0x7f0a0150;
            ai[2] = 0x7f0a0151;
            int i = ai.length;
            for (int j = 0; j < i; j++)
            {
                ((EditText)view.findViewById(ai[j])).setTypeface(Typeface.DEFAULT);
            }

        }
    }

    private void initViews(View view)
    {
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(0x7f030069, null, false);
        // Applied before the view is returned, so the fields show the default typeface from the
        // first frame.
        applyTypeface(view);
        initViews(view);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        setupActionBar();
        userManager.register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        userManager.unregister(this);
    }

    private void setupActionBar()
    {
        ActionBarHelper abhelper = getBaseNavActivity().getAbHelper();
        if (abhelper != null)
        {
            abhelper.reset();
            abhelper.setTitle(getString(0x7f060218));
            abhelper.setBackVisible(true);
            abhelper.setEditMode(true);
            abhelper.setPostEnabled(true);
        }
    }

    @Subscribe
    public void onAbEditProfileSaveClicked(AbEditProfileSaveClickedEvent event)
    {
        View view = getView();
        if (view != null)
        {
            EditText passwordView = (EditText)view.findViewById(0x7f0a014f);
            EditText newPasswordView = (EditText)view.findViewById(0x7f0a0150);
            EditText confirmPasswordView = (EditText)view.findViewById(0x7f0a0151);
            String password = passwordView.getText().toString();
            String newPassword = newPasswordView.getText().toString();
            String confirmPassword = confirmPasswordView.getText().toString();
            // The first failing check wins: an empty current password gets its toast even when the
            // other fields are also wrong. With current "x", new "abc" and confirm "abd", the
            // mismatch toast is shown. An empty confirmation with a non-empty new password fails
            // the equality check, so it needs no separate empty check.
            if (TextUtils.isEmpty(password))
            {
                showToast(getString(0x7f0600af));
                return;
            }
            if (TextUtils.isEmpty(newPassword))
            {
                showToast(getString(0x7f0600ad));
                return;
            }
            if (!newPassword.equals(confirmPassword))
            {
                showToast(getString(0x7f0600ae));
                return;
            }
            // The confirmation is passed along too, even though it has already been checked to
            // equal the new password.
            userManager.getTaskManager().changePassword(password, newPassword, confirmPassword);
            ActionBarHelper abhelper = getBaseNavActivity().getAbHelper();
            if (abhelper != null)
            {
                abhelper.setPostEnabled(false);
                abhelper.setProgressVisible(true);
            }
            Logger.logEvent("EditProfile", "ChangePassword");
            Logger.logAction("save-change-password");
        }
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent apicallbackevent)
    {
        Intent intent = apicallbackevent.intent;
        // Callbacks for other commands, including one with no command extra (read as 0), are
        // ignored.
        if (intent.getIntExtra("command", 0) != 700)
        {
            return;
        }
        ActionBarHelper abhelper = getBaseNavActivity().getAbHelper();
        if (abhelper != null)
        {
            abhelper.setPostEnabled(true);
            abhelper.setProgressVisible(false);
        }
        // error_message is toasted on both success and failure; on success, whatever that extra
        // holds is what the user sees.
        showToast(intent.getStringExtra("error_message"));
        if (intent.getBooleanExtra("success", false))
        {
            // Fields are cleared only on success, so a failed attempt keeps the input for
            // correction; if the view is gone, nothing is cleared.
            View view = getView();
            if (view != null)
            {
                EditText edittext = (EditText)view.findViewById(0x7f0a014f);
                EditText edittext1 = (EditText)view.findViewById(0x7f0a0150);
                EditText edittext2 = (EditText)view.findViewById(0x7f0a0151);
                edittext.setText("");
                edittext1.setText("");
                edittext2.setText("");
            }
        }
    }
}
