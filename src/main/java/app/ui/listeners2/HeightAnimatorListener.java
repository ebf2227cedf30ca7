/*
 * Animator update callback that copies each animated value into a row's layout height and
 * reassigns the params, so the row's view is laid out again at the new height on every frame. The
 * animator must produce Integer values, as ValueAnimator.ofInt does, or the cast fails.
 */
package app.ui.listeners2;

import android.animation.ValueAnimator;

public class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
  public final ScheduledTransferListFragment.RowSnapshot holder;

  public HeightAnimatorListener(ScheduledTransferListFragment.RowSnapshot holder)
  {
    this.holder = holder;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation)
  {
    holder.layoutParams.height = (Integer) animation.getAnimatedValue();
    holder.view.setLayoutParams(holder.layoutParams);
  }
}
