/*
 * On each animation frame, copies the animator's current value into the height in the holder's
 * saved layout params and reapplies them, so the view resizes step by step.
 */
package app.ui.adapters;

import android.animation.ValueAnimator;

public class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TransferAccountsAdapter.HeightHolder holder;

    public HeightAnimatorUpdateListener(TransferAccountsAdapter.HeightHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast fails.
        Integer value = (Integer) valueAnimator.getAnimatedValue();
        holder.layoutParams.height = value;
        holder.view.setLayoutParams(holder.layoutParams);
    }
}
