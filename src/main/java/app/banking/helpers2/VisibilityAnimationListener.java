/*
 * Makes a view visible when an animation starts and applies a chosen visibility when it ends, such
 * as GONE after a fade-out. The constructor registers the listener on the animation itself, so
 * constructing it is enough to wire it up.
 */
package app.banking.helpers2;

import android.view.View;
import android.view.animation.Animation;

public class VisibilityAnimationListener implements Animation.AnimationListener {

    public final Animation animation;
    public final View targetView;
    public final int endVisibility;

    public VisibilityAnimationListener(Animation animation, View targetView, int endVisibility) {
        this.animation = animation;
        this.targetView = targetView;
        this.endVisibility = endVisibility;
        animation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        targetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        targetView.setVisibility(endVisibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
