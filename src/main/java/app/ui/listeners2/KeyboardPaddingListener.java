/*
 * One-shot layout listener that pushes the empty-payee view down once the root view has been
 * measured.
 */
package app.ui.listeners2;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;

public class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BillPayExistingPayeeFragment fragment;

    public KeyboardPaddingListener(BillPayExistingPayeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the padding is computed only on the first layout pass after
        // registration.
        fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Point point = new Point();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int screenHeight = point.y;
        // Half the screen height, less the part of the screen the root view does not cover
        int topPadding = (screenHeight >> 1) - Math.max(screenHeight - fragment.rootView.getMeasuredHeight(), 0);
        // Example: a 2000 px screen with a 1600 px root view gives 1000 - 400 = 600 px of top
        // padding, and a root view as tall as the screen gives 1000.
        fragment.noPayeesView.setPadding(0, topPadding, 0, 0);
    }
}
