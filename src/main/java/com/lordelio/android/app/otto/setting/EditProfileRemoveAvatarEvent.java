package com.lordelio.android.app.otto.setting;

/**
 * No fields: the user confirmed removing the avatar.
 */
public class EditProfileRemoveAvatarEvent {
    public EditProfileRemoveAvatarEvent() {
    }
}
