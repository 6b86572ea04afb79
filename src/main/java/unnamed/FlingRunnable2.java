/*
 * Runs a fling as a scroll animation. fling sets up a Scroller, and run, posted once per frame,
 * moves the shared matrix by the distance covered since the previous frame, under a lock on that
 * matrix, until the scroller finishes. The controller's pendingFit stays true while frames still
 * move the image, and it is cleared when the scroll ends or is cancelled.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

class FlingRunnable2 implements Runnable {
    final ImageZoomController attacher;
    private final Scroller scroller;
    private int lastX, lastY;
    final int duration;

    public FlingRunnable2(final ImageZoomController attacher) {
        this.attacher = attacher;
        final Context context = attacher.view.getContext();
        scroller = new Scroller(context);
        duration = 1200;
    }

    public void fling(final int velocityX, final int velocityY) {
        lastX = 0;
        lastY = 0;
        // The distance is 28% of the velocity, so 2000 px/s becomes 560 px spread over the 1200 ms
        // duration.
        scroller.startScroll(0, 0, (int)(velocityX*0.28f), (int)(velocityY*0.28f), duration);
    }

    @Override
    public void run() {
        attacher.view.invalidate();

        if (scroller.computeScrollOffset())
        {
            attacher.pendingFit = true;

            final int newX = scroller.getCurrX();
            final int newY = scroller.getCurrY();

            // Scroller reports positions measured from 0, so each step is the difference from the
            // last frame; resetting lastX and lastY in fling keeps the first step correct.
            final int dx = newX - lastX;
            final int dy = newY - lastY;

            lastX = newX;
            lastY = newY;

            synchronized (attacher.matrix)
            {
                attacher.matrix.postTranslate(dx, dy);
            }

            FrameUtils.postFrame(attacher.view, this);
        }
        else {
            attacher.pendingFit = false;
        }
    }

    public void cancelFling() {
        scroller.forceFinished(true);
        attacher.pendingFit = false;
    }
}
