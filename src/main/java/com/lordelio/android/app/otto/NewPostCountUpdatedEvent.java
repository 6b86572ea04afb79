/*
 * Event that pairs an int post count with a section name, both set by the constructor.
 */
package com.lordelio.android.app.otto;

/**
 * Trigger when new post count updated.
 */
public class NewPostCountUpdatedEvent {
    public int postCount;
    public String sectionName;

    public NewPostCountUpdatedEvent(int postCount, String sectionName) {
        this.postCount = postCount;
        this.sectionName = sectionName;
    }
}
