/*
 * Confirmation dialog that, when confirmed, records a tracking event, clears the app cache through
 * CacheManager, and starts ClearCacheService with the clear-cache command so stored comments are
 * dropped as well. It then shows a success toast.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.content.DialogInterface;

import com.lordelio.android.app.R;

import com.evmevo.android.comments.service.ClearCacheService;

import unnamed.CacheManager;
import unnamed.IntentParser;
import unnamed.Logger;

public class ClearCacheDialogFragment extends BaseConfirmDialogFragment {
    @Override
    public String getTitle() {
        return getString(R.string.clear_cache_title);
    }

    @Override
    public String getPositiveText() {
        return getString(R.string.confirm);
    }

    @Override
    public String getNegativeText() {
        return getString(R.string.cancel);
    }

    @Override
    public void onPositiveClick(DialogInterface dialog, int id) {
        // The tracker is initialised before trackEvent so that the event has a tracker to go to.
        Logger.initTracker();
        Logger.trackEvent("Misc", "ClearCache");
        CacheManager.getInstance().clear(true, -1L);
        // The stored comments too: the comments library's ClearCacheService runs its clear command.
        getActivity().startService(IntentParser.buildIntent(getActivity(), IntentParser.COMMAND_CLEAR_CACHE, -1L).setClass(getActivity(), ClearCacheService.class));

        // startService returns at once, so this toast appears without waiting for the service to
        // finish clearing.
        showToast(getString(R.string.clear_cache_success));
    }
}
