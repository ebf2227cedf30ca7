/*
 * Receives the text typed into a days-before-due-date dialog for one option row of the bill-pay
 * payment date screen; the row's position is fixed when the callback is built.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentDateFragment;

import app.banking.helpers2.AppUtils;
import app.dialog.TextInputDialogFragment;

public class DateOptionCallback implements TextInputDialogFragment.TextInputListener {
    public final BillPayAutomaticPaymentDateFragment fragment;
    public final int position;

    @Override
    public void onCancelled() {
    }

    public DateOptionCallback(BillPayAutomaticPaymentDateFragment billPayAutomaticPaymentDateFragment, int i) {
        this.fragment = billPayAutomaticPaymentDateFragment;
        this.position = i;
    }

    @Override
    public void onTextSubmitted(String str) {
        BillPayAutomaticPaymentDateFragment billPayAutomaticPaymentDateFragment = this.fragment;
        int defaultIndex = BillPayAutomaticPaymentDateFragment.DEFAULT_INDEX;
        // When updateDaysBeforeDueDate accepts the text, that row is selected and its option
        // applied; otherwise the same days dialog opens again for that row, so input repeats until
        // accepted or cancelled.
        if (billPayAutomaticPaymentDateFragment.updateDaysBeforeDueDate(str)) {
            this.fragment.setSelectedItem(this.position);
            BillPayAutomaticPaymentDateFragment.applySelectedOption(this.fragment, this.position);
            return;
        }
        BillPayAutomaticPaymentDateFragment.showDaysDialog(this.fragment, AppUtils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title), this.position);
    }
}
