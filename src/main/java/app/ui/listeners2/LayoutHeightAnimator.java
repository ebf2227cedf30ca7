/*
 * Animator update listener that writes each animated integer into a payee row's layout height. It
 * then reapplies the layout params, so the row resizes frame by frame.
 */
package app.ui.listeners2;

import android.animation.ValueAnimator;

import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;

public class LayoutHeightAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final BillPayExistingPayeeFragment.PayeeRowState holder;

    public LayoutHeightAnimator(BillPayExistingPayeeFragment.PayeeRowState holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, for example from ofInt; any other type fails
        // this cast.
        int animatedValue = (Integer) animation.getAnimatedValue();
        this.holder.params.height = animatedValue;
        this.holder.view.setLayoutParams(this.holder.params);
    }
}
