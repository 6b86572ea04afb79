package unnamed;

/**
 * Callbacks of a SwipeDismissDetector. Progress is the vertical drag in pixels, signed (down is
 * positive).
 */
public interface SwipeDismissListener {

    /**
     * Asked when a drag is released far enough; false springs back (onCancelDismiss).
     */
    boolean canDismiss();

    void onTouchDown();

    void onTouchUp();

    void onTouchCancel();

    void onDismissStart(int direction);

    void onDismissProgress(int progressPx);

    void onCancelDismiss();
}
