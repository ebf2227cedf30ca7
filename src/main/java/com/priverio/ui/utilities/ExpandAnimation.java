/*
 * Grows a view's layout height linearly from zero to a target over 150 ms by rewriting its layout
 * params on every animation frame.
 */
package com.priverio.ui.utilities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
    private static final int ANIMATION_DURATION = 150;

    private View mView;
    private int mTargetHeight;

    public ExpandAnimation(View view, int targetHeight) {
        mView = view;
        mTargetHeight = targetHeight;

        setDuration(ANIMATION_DURATION);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // At interpolated time 0.5 with a target of 200 the height is 100, and time 1 lands
        // exactly on the target; requestLayout makes each new height take effect.
        mView.getLayoutParams().height = (int) (mTargetHeight * interpolatedTime);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
