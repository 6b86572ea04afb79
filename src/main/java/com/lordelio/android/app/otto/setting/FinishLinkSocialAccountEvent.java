/*
 * Reports how linking a social account turned out: the platform name, a success flag and an error
 * text, all set together in the constructor.
 */
package com.lordelio.android.app.otto.setting;

public class FinishLinkSocialAccountEvent {
    /**
     * platform is "facebook" or "google-plus".
     */
    public String platform;
    public boolean success;
    public String errorMessage;

    public FinishLinkSocialAccountEvent(String platform, boolean success, String errorMessage) {
        this.platform = platform;
        this.success = success;
        this.errorMessage = errorMessage;
    }
}
