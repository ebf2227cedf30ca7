/*
 * Handles the tap on a MakeTransferFragment's transfer button. It clears any earlier fee, records
 * an analytics event and hides the keyboard. The rest runs only when validateTransfer passes: the
 * button is disabled, and for non-payoff types the typed amount is normalized into transferAmount.
 * When handleAmountDone returns false, a caller-aware activity is launched with request code 104.
 * Payoff types that already have a destination account are submitted directly with code 11.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.BaseHostFragment.FragmentHost;

/**
 * Validates the entered amount and submits the transfer when the user taps make transfer.
 */
public final class MakeTransferClickListener implements View.OnClickListener  {

    public final MakeTransferFragment owner;

    public MakeTransferClickListener(MakeTransferFragment owner){
        this.owner = owner;
    }
    @Override
    public final void onClick(final View p0) {
        final MakeTransferFragment transferAmountFragment = this.owner;
        // The fee is cleared before validation, so it is reset even when the transfer is rejected
        // below.
        transferAmountFragment.transferFee = null;
        SessionTracker.trackEvents(AnalyticsEvent.MAKE_TRANSFER);
        final FragmentHost hostActivity = (transferAmountFragment).hostActivity;
         ((InputMethodManager) ( hostActivity != null ? hostActivity.getSystemService("input_method") : null)).hideSoftInputFromWindow(transferAmountFragment.amountInput.getWindowToken(), 0);
            if ((transferAmountFragment.validateTransfer())) {
                transferAmountFragment.setTransferButtonEnabled(false);
            // Only non-payoff types parse the text. For example, if getCurrencyFormat returns "$",
            // the text "$1,250.00 " loses the symbol and the comma and is trimmed to "1250.00".
            if (!transferAmountFragment.isPayoffType((transferAmountFragment).overpaymentType)) {
                (transferAmountFragment).transferAmount = (transferAmountFragment).toText((transferAmountFragment).amountInput.getText()).replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
            }
            if (!(transferAmountFragment).handleAmountDone()) {
                // This launch runs only when handleAmountDone reports that it did not handle the
                // amount itself.
                transferAmountFragment.startActivityForResultWithCaller(104);
            }
            // This check runs whether or not the launch above happened. Code 11 is submitted only
            // for a payoff type with a non-null toAccount.
            if (((transferAmountFragment).isPayoffType((transferAmountFragment).overpaymentType)) && (transferAmountFragment.isPayoffType((transferAmountFragment).overpaymentType)) && ((transferAmountFragment).toAccount != null)) {
                (transferAmountFragment).submitTransfer(11);
            }
        }
    }
}
