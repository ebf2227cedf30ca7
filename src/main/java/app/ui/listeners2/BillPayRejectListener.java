/*
 * Click listener that has the bill pay disclosures fragment show an error dialog on each click.
 * The dialog's header and message are both string resources formatted with that fragment's current
 * screen title.
 */
package app.ui.listeners2;

import android.view.View;

import app.banking.helpers2.AppUtils;

import com.banking.bankinglibrary.R;

public final class BillPayRejectListener implements View.OnClickListener{
    public final BillPayDisclosuresFragment host;

    @Override
    public final void onClick(View view) {
        BillPayDisclosuresFragment fragment = this.host;
        // The title is read on each click, so a title changed after the listener was created still
        // appears in the dialog.
        fragment.showErrorDialog(AppUtils.getFormattedString(R.string.bill_pay_reject_disclosure_header, fragment.screenTitle), AppUtils.getFormattedString(R.string.bill_pay_reject_disclosure_message, fragment.screenTitle));
    }

    public BillPayRejectListener(BillPayDisclosuresFragment fragment) {
        super();
        this.host = fragment;
    }
}
