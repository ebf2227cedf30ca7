/*
 * Detects the soft keyboard opening and closing by watching layout passes of a root view. The
 * constructor registers the detector with the view tree observer, so detection starts at once.
 * Each layout compares the root height lying outside the visible window frame with a threshold
 * scaled by density, and listeners are told only when the state flips. Callers add listeners
 * directly to the public list.
 */
package app.banking.helpers2;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final List<KeyboardVisibilityListener> listeners;
    public boolean keyboardVisible;
    public final View rootView;
    
    public KeyboardVisibilityDetector(final View rootView) {
        super();
        this.listeners = new LinkedList<KeyboardVisibilityListener>();
        this.rootView = rootView;
        this.keyboardVisible = false;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    
    @Override
    public void onGlobalLayout() {
        final Rect rect = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(rect);
        final DisplayMetrics displayMetrics = this.rootView.getResources().getDisplayMetrics();
        // Example: a root height of 2000px and a visible frame from 100 to 1300 leave 2000 - 1200
        // = 800px covered; at density 2.75 the threshold is 352px, so the keyboard counts as
        // shown.
        final int coveredHeight = this.rootView.getRootView().getHeight() - (rect.bottom - rect.top);
        // A covered height above 128dp is taken as the soft keyboard being shown.
        final float keyboardThreshold = 128.0f * displayMetrics.density;
        // Callbacks fire only on transitions, so repeated layouts with the keyboard open notify no
        // one again; null entries in the list are skipped.
        if (!this.keyboardVisible && coveredHeight > keyboardThreshold) {
            this.keyboardVisible = true;
            for (final KeyboardVisibilityListener keyboardVisibilityListener : this.listeners) {
                if (keyboardVisibilityListener != null) {
                    keyboardVisibilityListener.onKeyboardShown(coveredHeight);
                }
            }
        }
        else if (this.keyboardVisible && coveredHeight <= keyboardThreshold) {
            this.keyboardVisible = false;
            for (final KeyboardVisibilityListener keyboardVisibilityListener : this.listeners) {
                if (keyboardVisibilityListener != null) {
                    keyboardVisibilityListener.onKeyboardHidden();
                }
            }
        }
    }
    
    public interface KeyboardVisibilityListener
    {
        void onKeyboardHidden();

        void onKeyboardShown(int p0);
    }
}
