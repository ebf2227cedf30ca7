/*
 * Handles actions from an error dialog shown on the bill-pay screen, closing that screen when the
 * user chooses to go back.
 */
package app.ui.listeners;

import com.banking.bankinglibrary.activities.BillPayActivity;

import j.e.j.h.errorhandler.ErrorDialogFragment.OnActionListener;
import j.e.j.h.errorhandler.ErrorResult.ErrorAction;

public class BillPayBackListener implements OnActionListener {
    public final BillPayActivity activity;

    public BillPayBackListener(BillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(ErrorAction action) {
        // Any action other than BACK is ignored, and finishing is skipped while the activity flags
        // a pending transition.
        if (ErrorAction.BACK.equals(action) && !this.activity.isTransitionPending) {
            this.activity.finish();
        }
    }
}
