/*
 * Carries one flag, shouldLogout, to the listeners of the unlink-finished event.
 */
package com.lordelio.android.app.otto.setting;

public class FinishUnlinkSocialAccountEvent {
    public boolean shouldLogout;

    public FinishUnlinkSocialAccountEvent(boolean shouldLogout) {
        this.shouldLogout = shouldLogout;
    }
}
