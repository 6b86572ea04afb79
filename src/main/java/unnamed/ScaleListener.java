package unnamed;

public interface ScaleListener {
    /**
     * Called once when a pinch starts, before any scaling step.
     */
    void onScaleBegin();
    /** Called when two-fingers leaves screen */
    void onScaleEnd();
}
