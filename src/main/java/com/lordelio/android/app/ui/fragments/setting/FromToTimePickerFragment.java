/*
 * Inflates the time-picker layout with no parent and nothing more: it reads no arguments and wires
 * no listeners or events.
 */
package com.lordelio.android.app.ui.fragments.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.fragments.BaseFragment;

public class FromToTimePickerFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's layout params are not applied against any
        // container.
        return inflater.inflate(R.layout.me_screen_time_picker, null, false);
    }
}
