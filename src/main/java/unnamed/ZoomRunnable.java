/*
 * Animates a zoom one frame at a time. Each run multiplies the shared matrix by a fixed step about
 * the focal point and reposts itself while the target is not yet reached; once the target is
 * passed, one correcting scale makes the final scale equal the target.
 */
package unnamed;

class ZoomRunnable implements Runnable {
    final ImageZoomController attacher;

    private final float focalX, focalY;
    private final float targetZoom;
    private final float deltaScale;

    public ZoomRunnable(final ImageZoomController attacher,
                        final float currentZoom, final float targetZoom,
                        final float focalX, final float focalY) {
        this.attacher = attacher;
        this.targetZoom = targetZoom;
        this.focalX = focalX;
        this.focalY = focalY;

        // Equal zooms take the shrinking step; the first frame then drops below the target, and
        // the correction restores it.
        if (currentZoom < targetZoom) {
            deltaScale = 1.07f;
        } else {
            deltaScale = 0.93f;
        }
    }

    @Override
    public void run() {
        synchronized (attacher.matrix)
        {
            attacher.matrix.postScale(deltaScale, deltaScale, focalX, focalY);
        }

        attacher.view.invalidate();

        final float currentScale = attacher.getScale();

        // From 1 to 2 at 1.07 per frame, 1.07^10 ≈ 1.967 keeps going and 1.07^11 ≈ 2.105 stops, so
        // the correction scales by 2 / 2.105 ≈ 0.950.
        if ((deltaScale > 1f && currentScale < targetZoom)
                || (deltaScale < 1f && targetZoom < currentScale))
        {
            FrameUtils.postFrame(attacher.view, this);
        }
        else {
            // Snap exactly onto the target zoom
            final float scale = targetZoom / currentScale;

            synchronized (attacher.matrix)
            {
                attacher.matrix.postScale(scale, scale, focalX, focalY);
            }

            attacher.view.invalidate();
        }
    }
}
