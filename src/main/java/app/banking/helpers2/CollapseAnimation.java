package app.banking.helpers2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation class that simulates the collapse animation.
 */
public final class CollapseAnimation extends Animation {
  /**
   * the target view that will collapsed.
   */
  public final View view;
  /**
   * the full height of the view
   */
  public final int fullHeight;

  /**
   * Construct the collapse animation
   * @param view  the view to collapsed
   * @param fullHeight the full height of the view
   */
  public CollapseAnimation(View view, int fullHeight) {
    this.view = view;
    this.fullHeight = fullHeight;
  }

  /**
   * apply the animation transformation to the view.
   *
   * @param interpolatedTime the progress of the animation.
   * @param t unused.
   */
  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {

    // The last frame hides the view instead of setting height 0; its height param is left at the
    // prior frame's value.
    if (interpolatedTime == 1) {
      view.setVisibility(View.GONE);
    }
    else {
      // Height shrinks linearly; at time 0.25 with fullHeight 200 it is 150.
      view.getLayoutParams().height =
              fullHeight - (int) (fullHeight * interpolatedTime);
      view.requestLayout();
    }
  }
}
