/*
 * Lets the user edit their email address: the field is filled from stored settings, a save event
 * from the action bar validates the text and starts a change-email task, and an API callback for
 * command 122 ends the wait. The fragment registers with AppManager for its @Subscribe handlers in
 * onStart and unregisters in onStop, so events are handled only while it is started.
 */
package com.lordelio.android.app.ui.fragments.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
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

public class EditProfileChangeEmailFragment extends BaseFragment
{

    private AppManager userManager;


    public EditProfileChangeEmailFragment()
    {
        // The singleton is fetched at construction, so it is ready before any lifecycle callback
        // uses it.
        userManager = AppManager.getInstance();
    }

    private void initViews(View view)
    {
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(0x7f030068, null, false);
        initViews(view);
        ((EditText)view.findViewById(0x7f0a014e)).setText(userManager.getDataController().getSettings().email);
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
            abhelper.setTitle(getString(0x7f060217));
            abhelper.setBackVisible(true);
            abhelper.setEditMode(true);
            abhelper.setPostEnabled(true);
        }
    }

    @Subscribe
    public void onAbEditProfileSaveClicked(AbEditProfileSaveClickedEvent abeditprofilesaveclickedevent)
    {
        View view = getView();
        // If the event arrives while no view exists, nothing is saved and no toast is shown.
        if (view != null)
        {
            String s = ((EditText)view.findViewById(0x7f0a014e)).getText().toString();
            // Text that fails the whole-string match gets an error toast and starts no request.
            if (!Patterns.EMAIL_ADDRESS.matcher(s).matches())
            {
                showToast(getString(0x7f0600ab));
                return;
            }
            userManager.getTaskManager().changeEmail(s, -1L);
            ActionBarHelper abhelper = getBaseNavActivity().getAbHelper();
            if (abhelper != null)
            {
                // Post stays off and progress stays visible until onApiCallback sees command 122.
                abhelper.setPostEnabled(false);
                abhelper.setProgressVisible(true);
            }
            Logger.logEvent("EditProfile", "ChangeEmail");
            Logger.logAction("save-change-email");
        }
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent apicallbackevent)
    {
        Intent intent = apicallbackevent.intent;
        // Callbacks for other commands are ignored; a missing command extra reads as 0, so it is
        // ignored too.
        if (intent.getIntExtra("command", 0) != 122)
        {
            return;
        }
        ActionBarHelper abhelper = getBaseNavActivity().getAbHelper();
        if (abhelper != null)
        {
            abhelper.setPostEnabled(true);
            abhelper.setProgressVisible(false);
        }
        // A missing success extra counts as failure, and the toast then shows the error_message
        // extra.
        if (intent.getBooleanExtra("success", false))
        {
            showToast(getString(0x7f06009d));
        } else
        {
            showToast(intent.getStringExtra("error_message"));
        }
    }
}
