/*
 * Grows a view's height from zero toward a height the caller supplies, one animation frame at a
 * time. Each frame writes the new height into the view's existing layout params and asks for a
 * layout pass, so the view must already have layout params when the animation starts. targetHeight
 * is used as given and is not measured here.
 */
package app.banking.helpers2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Perform the expand animation on a view.
 */
public final class ExpandAnimation extends Animation {
  /**
   * the target view that to be expanded.
   */
  public final View view;

  /**
   * the target height for expanded view.
   */
  public final int targetHeight;

  /**
   * Construct the expand animation and save the variables.
   * 
   * @param view
   *          the target view that to be expanded.
   * @param targetHeight
   *          the target height for expanded view.
   */
  public ExpandAnimation(View view, int targetHeight) {
    // With targetHeight 200, frames at 0.25 and 0.5 give heights 50 and 100; the int cast
    // truncates, so 0.333 gives 66.
    this.view = view;
    this.targetHeight = targetHeight;
  }

  /**
   * apply the animation transformation to the view.
   * @param interpolatedTime the progress of the animation.
   * @param t unused.
   */
  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {

    // At the final frame height becomes WRAP_CONTENT so the view sizes to its content rather than
    // to targetHeight.
    view.getLayoutParams().height = interpolatedTime == 1F
        ? ViewGroup.LayoutParams.WRAP_CONTENT
        : (int) (targetHeight * interpolatedTime);
    // Changing layout params needs requestLayout for the new height to take effect.
    view.requestLayout();
  }
}
