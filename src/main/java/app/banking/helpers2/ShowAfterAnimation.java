package app.banking.helpers2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animation listener class that shows the view upon completion.
 */
public final class ShowAfterAnimation extends AnimatorListenerAdapter {
  /**
   * the view to show after completion.
   */
  public final View view;
  
  /**
   * Construct the listener for showing a view
   * 
   * @param view
   *          the view to show after animating
   */
  public ShowAfterAnimation(View view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Clearing the animation first stops a leftover view animation from overriding the visibility
    // set next.
    view.clearAnimation();
    // The view stays in its prior state until the animator ends, then becomes visible.
    view.setVisibility(View.VISIBLE);
  }
}
