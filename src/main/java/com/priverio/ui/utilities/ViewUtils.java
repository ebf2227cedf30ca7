/*
 * Switches a ViewFlipper to a given child, found either as a view or by its id.
 */
package com.priverio.ui.utilities;

import android.view.View;
import android.widget.ViewFlipper;

public class ViewUtils {

    public static void switchViewFlipper(ViewFlipper receiptFlipper, View nextView) {
        receiptFlipper.setDisplayedChild(receiptFlipper.indexOfChild(nextView));
    }

    public static void switchViewFlipper(ViewFlipper viewFlipper, int nextViewId) {
        // nextViewId must belong to a direct child: findViewById also matches nested views, which
        // indexOfChild won't find.
        View nextView = viewFlipper.findViewById(nextViewId);
        int nextViewIndex = viewFlipper.indexOfChild(nextView);
        if (viewFlipper.getDisplayedChild() != nextViewIndex) {
            viewFlipper.setDisplayedChild(nextViewIndex);
        }
    }

}
