/*
 * Pans an image view by a target offset over a given duration with a cubic ease-out, reposting
 * itself to the view's handler each frame until the time runs out. Each frame pans only by the
 * change since the previous frame, so the pans add up to the target. A final pan recentres the
 * image when getCenter reports an offset.
 */
package ui.zoom;

import android.graphics.RectF;

import com.banking.bankinglibrary.components.checkimageview.ImageViewTouchBase;

public class ZoomAnimator implements Runnable {
    public final ImageViewTouchBase view;
    public final float duration;
    public final long startTime;
    public final float targetX;
    public final float targetY;
    public float lastX;
    public float lastY;
    public ZoomAnimator(ImageViewTouchBase view, float duration, long startTime, float targetX, float targetY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float elapsed = Math.min(this.duration, (float)(now - this.startTime));
        // Cubic ease-out of the travelled distance
        float t = elapsed / this.duration - 1.0f;
        // Halfway through, t = -0.5 and eased = 0.875, so 87.5% of the distance is covered; at the
        // end eased is 1.
        float eased = t * t * t + 1.0f;
        float x = 0.0f + this.targetX * eased;
        float y = 0.0f + this.targetY * eased;
        this.view.panBy(x - this.lastX, y - this.lastY);
        this.lastX = x;
        this.lastY = y;
        if (elapsed < this.duration) {
            this.view.handler.post(this);
        } else {
            RectF rectF = this.view.getCenter(true, true);
            if (rectF.left != 0.0f || rectF.top != 0.0f) {
                this.view.panBy(rectF.left, rectF.top);
            }
        }
    }
}
