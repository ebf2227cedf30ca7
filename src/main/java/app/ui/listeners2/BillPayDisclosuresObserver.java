/*
 * Reacts to the view model's acceptFailed value: when it is true, it closes loading dialog 102 and
 * shows a backend error dialog with the accept-disclosure message through the fragment.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

public final class BillPayDisclosuresObserver implements Observer {
    public final BillPayDisclosuresFragment fragment;

    public BillPayDisclosuresObserver(final BillPayDisclosuresFragment fragment) {
        this.fragment = fragment;
    }

    public final void onChanged(final Object o) {
        final BillPayDisclosuresFragment fragment = this.fragment;
        // The raw Observer hands over Object, so the posted value must be a non-null Boolean for
        // the cast and the unboxing in the check below.
        final Boolean failed = (Boolean)o;

        if (failed) {
            fragment.removeDialogById(102);
            final String title = AppUtils.getString(R.string.AlertTitle_BackendServerError);
            final String message = AppUtils.getString(R.string.bill_pay_accept_disclosure_error_message);

            fragment.showErrorDialog(title, message);
        }
    }
}
