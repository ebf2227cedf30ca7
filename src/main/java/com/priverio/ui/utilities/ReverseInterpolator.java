/*
 * Runs an animation backwards: input 0.25 gives 0.75, so time goes from 1 to 0.
 */
package com.priverio.ui.utilities;

import android.view.animation.Interpolator;

public class ReverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(final float input) {
        return Math.abs(input -1f);
    }
}
