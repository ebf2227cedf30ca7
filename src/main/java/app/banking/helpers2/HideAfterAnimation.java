package app.banking.helpers2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animation listener class that hides the view upon completion.
 */
public final class HideAfterAnimation extends AnimatorListenerAdapter {
  /**
   * the view will hide after completion.
   */
  public final View view;
  
  /**
   * Construct the listener for hiding a view
   * 
   * @param view
   *          the view to hide after animating
   */
  public HideAfterAnimation(View view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Clearing the animation first keeps a lingering view animation from drawing the view after it
    // is hidden.
    view.clearAnimation();
    // GONE also frees the view's layout space, unlike INVISIBLE.
    view.setVisibility(View.GONE);
  }
}
