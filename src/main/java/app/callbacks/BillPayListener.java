/*
 * Reports bill payment selection and clearing, each call carrying a BillPayActivity payee-added
 * listener.
 */
package app.callbacks;

import com.banking.bankinglibrary.activities.BillPayActivity;

public interface BillPayListener {
    void onPaymentSelected(BillPayActivity.PayeeAddedListener payeeAddedListener);

    void onPaymentCleared(BillPayActivity.PayeeAddedListener payeeAddedListener);
}
