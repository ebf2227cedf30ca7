/*
 * Bottom sheet dialog that opens fully expanded: once show() has run, it sets the sheet's behavior
 * to STATE_EXPANDED.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ExpandedBottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public ExpandedBottomSheetDialog(Context context) {
        super(context, 0);
    }

    @Override
    public void show() {
        super.show();
        View bottomSheet = findViewById(R.id.design_bottom_sheet);
        // Posting defers the state change until the sheet view has been attached and laid out.
        bottomSheet.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }
}
