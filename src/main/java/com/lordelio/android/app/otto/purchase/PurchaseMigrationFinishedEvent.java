package com.lordelio.android.app.otto.purchase;

import android.content.Intent;

public class PurchaseMigrationFinishedEvent {
    /**
     * The field is named type, but it holds the result Intent (extra "success").
     */
    public Intent type;

    public PurchaseMigrationFinishedEvent(Intent type) {
        this.type = type;
    }
}
