/*
 * An image button that can carry one extra drawable state, ResAttr.state_highlighted, so a
 * state-list drawable can style it differently while the flag is on. setHighlighted stores the
 * flag and requests a refresh, which rebuilds the state array through onCreateDrawableState.
 */
package com.evmevo.android.comments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import unnamed.ResAttr;

public class HighlightableImageButton extends ImageButton {

    private static final int[] HIGHLIGHTED_STATE_SET = {ResAttr.state_highlighted};

    private boolean highlighted = false;

    public HighlightableImageButton(Context context) {
        super(context);
    }

    public HighlightableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (highlighted) {
            // One extra slot is reserved so mergeDrawableStates has room to append the highlighted
            // state.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, HIGHLIGHTED_STATE_SET);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        // Only a real change triggers a refresh; repeated calls with the same value do nothing.
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            refreshDrawableState();
        }
    }

}
