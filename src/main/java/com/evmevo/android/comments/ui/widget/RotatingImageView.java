/*
 * An image view that can spin its image endlessly around its own centre. Each constructor builds
 * one reusable rotation in initAnimation. startRotation starts it only when it is not already
 * running, and clearAnimation stops it and resets the flag so the next startRotation starts it
 * again.
 */
package com.evmevo.android.comments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotatingImageView extends ImageView {

    private RotateAnimation rotateAnimation;
    boolean started;

    public RotatingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation();
    }

    public RotatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public RotatingImageView(Context context) {
        super(context);
        initAnimation();
    }

    private void initAnimation() {
        // Pivots of 0.5 relative to the view place the centre of rotation in the middle; one full
        // turn takes 600 ms and repeats forever at a constant speed.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        started = false;
    }

    public void startRotation() {
        if (!started) {
            started = true;
            startAnimation(rotateAnimation);
        }
    }

    @Override
    public void clearAnimation() {
        started = false;
        super.clearAnimation();
    }
}
