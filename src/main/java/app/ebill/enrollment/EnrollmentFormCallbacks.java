package app.ebill.enrollment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.billpay.BillPayEBillEnrollmentData;

/**
 * Implemented by handlers that build the EBill Enrollment Form view and save or restore its state.
 */
public interface EnrollmentFormCallbacks {

    /**
     * Builds the form view from the enrollment data for the given activity.
     */
    View createView(Activity activity, BillPayEBillEnrollmentData enrollmentData);

    /**
     * Puts back values produced by saveState into an already created view.
     */
    void restoreState(Activity activity, Bundle state);

    /**
     * Returns the current input in a bundle that can be passed to restoreState later.
     */
    Bundle saveState();
}
