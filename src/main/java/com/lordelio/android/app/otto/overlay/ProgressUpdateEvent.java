/*
 * Describes a progress indicator as a visibility flag, an animation flag and a double progress
 * value; the three shorter constructors all chain down to the full one with defaults filled in.
 */
package com.lordelio.android.app.otto.overlay;

public class ProgressUpdateEvent {
    public boolean visible;
    public boolean animated;
    public double progress;
    
    /**
     * Chains through the boolean constructor, yielding visible true, animated true and progress 0.
     */
    public ProgressUpdateEvent() {
        this(true);
    }
    
    public ProgressUpdateEvent(boolean visible) {
        this(visible, true, 0);
    }
    
    /**
     * Passing only a progress value gives a visible but unanimated state, for example 0.5 becomes
     * true, false, 0.5.
     */
    public ProgressUpdateEvent(double progress) {
        this(true, false, progress);
    }
    
    public ProgressUpdateEvent(boolean visible, boolean animated, double progress) {
        this.visible = visible;
        this.animated = animated;
        this.progress = progress;
    }
   
}
