/*
 * Shows the shared Holo progress dialog with a caller-supplied message and replaces its spinner
 * with a dark gray indeterminate drawable once the view exists.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.lordelio.android.app.R;
import com.lordelio.android.common.fancydialog.HoloProgressDialogFragment;

public class GagProgressDialogFragment extends HoloProgressDialogFragment {
    /**
     * The message goes into the arguments under "message", so it is kept when the fragment is
     * recreated.
     */
    public static GagProgressDialogFragment newInstance(String message) {
        GagProgressDialogFragment f = new GagProgressDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("message", message);
        f.setArguments(extras);
        return f;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        // This runs after the parent builds the view, so the layout must contain
        // R.id.progress_bar; otherwise findViewById returns null and this line throws.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_medium_holo_darkgray));
    }
}
