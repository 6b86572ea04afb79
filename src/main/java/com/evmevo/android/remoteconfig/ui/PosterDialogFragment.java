package com.evmevo.android.remoteconfig.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PosterBroadcast;
import unnamed.PosterListener2;

/**
 * Shows a full-screen broadcast (PosterBroadcast) as a dialog without a title. The poster's
 * buttons and its timeout close it through dismissPoster; when it closes without the action taken
 * the poster tells its listener (notifyOpened). A poster is not kept over a re-creation: the
 * dialog then closes.
 */
public class PosterDialogFragment extends DialogFragment implements PosterListener2 {
    private PosterBroadcast poster;

    public void setPoster(PosterBroadcast poster) {
        this.poster = poster;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (poster == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (poster == null) {
            return null;
        }
        return poster.createView(inflater.getContext(), this);
    }

    @Override
    public void dismissPoster() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (poster != null) {
            poster.notifyOpened();
        }
    }
}
