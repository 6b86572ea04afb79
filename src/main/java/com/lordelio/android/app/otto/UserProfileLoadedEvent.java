/*
 * Event that pairs an ApiUser with an Android Intent, both stored by reference straight from the
 * constructor.
 */
package com.lordelio.android.app.otto;

import android.content.Intent;

import com.lordelio.android.app.model.api.ApiUser;

public class UserProfileLoadedEvent {
    public ApiUser user;
    public Intent intent;

    public UserProfileLoadedEvent(ApiUser user, Intent intent) {
        this.user = user;
        this.intent = intent;
    }
}
