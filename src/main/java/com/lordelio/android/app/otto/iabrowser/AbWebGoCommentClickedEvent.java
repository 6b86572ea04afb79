/*
 * Empty marker object, distinguishable from its siblings only by type.
 */
package com.lordelio.android.app.otto.iabrowser;

public class AbWebGoCommentClickedEvent {

    public AbWebGoCommentClickedEvent() {
    }

}
