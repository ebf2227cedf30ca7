/*
 * Error dialog action listener for the e-bill enrollment screen: a BACK action finishes the
 * fragment's host, and any other action is ignored.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.BillPayEBillEnrollmentFragment;

import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;

public class BillPayEBillBackListener implements ErrorDialogFragment.OnActionListener {

    public final BillPayEBillEnrollmentFragment fragment;

    public BillPayEBillBackListener(BillPayEBillEnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ErrorResult.ErrorAction action) {
        // Calling equals on the constant means a null action simply does nothing instead of
        // throwing.
        if (ErrorResult.ErrorAction.BACK.equals(action)) {
            fragment.finishHost();
        }
    }
}
