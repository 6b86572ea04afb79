/*
 * Carries an unlink request for one platform name together with the logoutIfActive flag, both
 * fixed when the event is built.
 */
package com.lordelio.android.app.otto.setting;

public class RequestUnlinkSocialAccountEvent {
    /**
     * platform is "facebook" or "google-plus".
     */
    public String platform;
    public boolean logoutIfActive;

    public RequestUnlinkSocialAccountEvent(String platform, boolean logoutIfActive) {
        this.platform = platform;
        this.logoutIfActive = logoutIfActive;
    }
}
