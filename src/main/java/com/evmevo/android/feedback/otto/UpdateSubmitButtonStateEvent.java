/*
 * Bus event carrying whether the submit button should be enabled.
 */
package com.evmevo.android.feedback.otto;

public class UpdateSubmitButtonStateEvent {

    public boolean enabled;

    public UpdateSubmitButtonStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
