/*
 * Dialog button handler that cancels a scheduled bill payment from the confirmation screen. It
 * first calls the fragment's onDone, then builds a cancel request carrying the scheduled payment's
 * id and hands it to the fragment to start loading.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.BillPayConfirmationFragment;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;

public class CancelBillPayListener implements DialogInterface.OnClickListener {
    public final BillPayConfirmationFragment fragment;

    public CancelBillPayListener(BillPayConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDone();

        CancelPaymentInfoObj request = new CancelPaymentInfoObj();
        SchedulePaymentConfirmationDataContainer scheduleContainer = fragment.getSchedulePaymentContainer();
        // With no schedule container there is no payment id to send, so no request starts, though
        // onDone has already run.
        if (scheduleContainer != null) {
            request.setPayment(scheduleContainer.getPayment().getPaymentId());

            fragment.startLoadingRequest(request);
        }
    }
}
