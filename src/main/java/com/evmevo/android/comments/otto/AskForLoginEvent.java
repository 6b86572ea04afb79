/*
 * Wraps one Android Bundle in a public field, stored as passed and possibly null.
 */
package com.evmevo.android.comments.otto;

import android.os.Bundle;

public class AskForLoginEvent {

    public Bundle extras = null;

    public AskForLoginEvent(Bundle bundle) {
        this.extras = bundle;
    }

}
