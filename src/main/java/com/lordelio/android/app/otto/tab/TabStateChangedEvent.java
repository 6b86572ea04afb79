package com.lordelio.android.app.otto.tab;

import android.support.v4.app.Fragment;

public class TabStateChangedEvent {
    /**
     * a is the state (2 = selected), b the fragment of the selected tab, or null for none.
     */
    public int a;
    public Fragment b;

    public TabStateChangedEvent(int a, Fragment b) {
        this.a = a;
        this.b = b;
    }
}
