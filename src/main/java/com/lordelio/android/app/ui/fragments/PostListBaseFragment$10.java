/*
 * Touch listener that turns vertical finger movement on the post list into onScrolledDown or
 * onScrolledUp calls, comparing each move event with the one before it. It always returns false,
 * so the list still does its own scrolling.
 */
package com.lordelio.android.app.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

class PostListBaseFragment$10 implements android.view.View.OnTouchListener {
   private float lastY = -1F;
    final PostListBaseFragment fragment;

    PostListBaseFragment$10(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        int i;
label0:
        {
            i = motionevent.getActionMasked();

            if (i != 0) {
                if (i == 2) {
                    break label0;
                }
                if (i == 1) {
                    lastY = -1F;
                }
            }
            return false;
        }
        float f = motionevent.getY();
        // Only move events get here; -1 means there has been no move since the last up. From lastY
        // 100, a move to 106 calls onScrolledDown, 91 calls onScrolledUp, and 95 calls neither.
        if (lastY != -1F) {
            if (f > 5F + lastY) {
                fragment.onScrolledDown();
            } else if (f < lastY - 8F) {
                fragment.onScrolledUp();
            }
        }
        lastY = f;
        return false;
    }
}
