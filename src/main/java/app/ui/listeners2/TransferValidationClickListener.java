/*
 * Validates a business transfer form on click. Depending on the result, it reopens the field
 * needing input, shows an error, or proceeds with the transfer. Checks run in a fixed order
 * (source account, destination, same account, empty amount, unparsable amount, minimum, funds when
 * verification is on, maximum), and the first failure sets the code. A passing amount is stored on
 * the fragment and either submitted at once or, for payoff and paydown types, routed through the
 * confirm dialog.
 */
package app.ui.listeners2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.TransferDisplayHelper;
import app.surface.EnumLookup;

public final class TransferValidationClickListener implements View.OnClickListener {
    public final app.ui.listeners2.BusinessTransferFragment owner;

    public TransferValidationClickListener(BusinessTransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        BusinessTransferFragment owner = this.owner;
        // The fee is cleared before any check, so a failed attempt keeps no fee from an earlier
        // click.
        owner.fee = null;
        SessionTracker.trackEvents(AnalyticsEvent.MAKE_TRANSFER);
        ((InputMethodManager) (owner.hostActivity != null ? owner.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null)).hideSoftInputFromWindow(owner.moneyControl.getWindowToken(), 0);
        // Validation result code; 9 means the transfer may proceed.
        int code = 4;
        // Payoff and paydown transfers are checked with the typed amount too; the bank's payoff
        // figure replaces it after the test transfer.
        String amt = TransferDisplayHelper.stripAmountFormatting(owner.getAmountText());
        Account fromAccount = owner.fromAccount;
        Account toAccount = owner.toAccount;
        boolean overdraftProtection = false;
        AppSettingsDataContainer appSettingsDataContainer = AppSettingsDataContainer.getInstance();
        // Balance checking is on only when the settings container exists and the
        // transferVerifySourceFunds value parses as true, in any letter case.
        if (appSettingsDataContainer != null && AppConfig.getStringOrDefault(R.bool.default_verify_source_funds, "transferVerifySourceFunds") != null &&
                Boolean.parseBoolean(AppConfig.getStringOrDefault(R.bool.default_verify_source_funds, "transferVerifySourceFunds"))) {
            overdraftProtection = true;
        }
        float amountValue;
        // The label lets a parse failure leave the whole chain, skipping the minimum, funds and
        // maximum checks.
        validation:
        if (fromAccount == null) {
            code = 1;
        } else if (toAccount == null) {
            code = 2;
        } else if (fromAccount.equals(toAccount)) {
            // Accounts are compared with equals, so choosing the same account on both sides fails
            // before the amount is read.
            code = 8;
        } else if (TextUtils.isEmpty(amt)) {
            code = 3;
        } else {
            try {
                amountValue = Float.parseFloat(amt);
            } catch (Exception e) {
                // A malformed amount keeps code 4 (invalid amount).
                break validation;
            }
            String minAmt = AppUtils.getString(R.string.transfer_min_amount);
            // The minimum is transfer_min_amount, or 0.01 when that string is empty; for example,
            // 0.005 is below 0.01 and gives code 5.
            if (amountValue < (TextUtils.isEmpty(minAmt) ? Float.parseFloat("0.01") : Float.parseFloat(minAmt))) {
                code = 5;
            } else {
                boolean insufficientFunds = false;
                if (overdraftProtection) {
                    float availBalance = 0.0f;
                    // The available balance is used unless it is null or exactly "0.00"; the
                    // current balance is then tried under the same test, and otherwise the balance
                    // is 0. Example: available "0.00", current "150.00" and amount 200 give 200 >
                    // 150, so the code is 6.
                    if (fromAccount.getAvailableBalance() != null && !fromAccount.getAvailableBalance().equalsIgnoreCase("0.00")) {
                        availBalance = Float.parseFloat(fromAccount.getAvailableBalance());
                    } else if (fromAccount.getCurrentBalance() != null && !fromAccount.getCurrentBalance().equalsIgnoreCase("0.00")) {
                        availBalance = Float.parseFloat(fromAccount.getCurrentBalance());
                    }
                    if (amountValue > availBalance) {
                        insufficientFunds = true;
                    }
                }
                if (insufficientFunds) {
                    code = 6;
                } else {
                    String maxAmt = AppUtils.getString(R.string.transfer_max_amount);
                    // The maximum is transfer_max_amount, or 99999999.99 when empty; the test is
                    // strictly greater, so an amount equal to the maximum passes.
                    if (amountValue > (TextUtils.isEmpty(maxAmt) ? Float.parseFloat("99999999.99") : Float.parseFloat(maxAmt))) {
                        code = 7;
                    } else {
                        code = 9;
                    }
                }
            }
        }
        if (code != 9) {
            // A failing code is passed through EnumLookup.decrement. Cases 0 to 2 reopen the
            // account or amount row through performClick, the other cases show a message with the
            // information title, and every case returns.
            switch (EnumLookup.decrement(code)) {
                case 0:
                    owner.fromRow.performClick();
                    return;
                case 1:
                    owner.toRow.performClick();
                    return;
                case 2:
                    owner.amountRow.performClick();
                    return;
                case 3:
                    owner.showErrorResource(R.string.transfer_amount_invalid, R.string.Dialog_Information_Title);
                    return;
                case 4:
                    // The message quotes the minimum, formatted as currency, with the same 0.01
                    // default as the check.
                    String minAmt = AppUtils.getString(R.string.transfer_min_amount);
                    if (TextUtils.isEmpty(minAmt)) {
                        minAmt = "0.01";
                    }
                    owner.showErrorMessage(AppUtils.getFormattedString(R.string.Invalid_ammount_filled, AppUtils.formatCurrency(minAmt)), R.string.Dialog_Information_Title);
                    return;
                case 5:
                    // The amount text is read again. A payoff or paydown type with a non-empty
                    // amount gets a message quoting that amount; every other case gets the generic
                    // insufficient-funds text.
                    amt = TransferDisplayHelper.stripAmountFormatting(owner.getAmountText());
                    if (TransferDisplayHelper.isPayoffOrPaydown(owner.overpaymentType) && !TextUtils.isEmpty(amt)) {
                        owner.showErrorMessage(AppUtils.getFormattedString(R.string.overpayment_insufficient_amount_message, amt), R.string.Dialog_Information_Title);
                        return;
                    } else {
                        owner.showErrorMessage(AppUtils.getString(R.string.dialog_insufficient_amount), R.string.Dialog_Information_Title);
                        return;
                    }
                case 6:
                    String maxAmt = AppUtils.getString(R.string.transfer_max_amount);
                    if (TextUtils.isEmpty(maxAmt)) {
                        maxAmt = "99999999.99";
                    }
                    owner.showErrorMessage(AppUtils.getFormattedString(R.string.Invalid_max_ammount_filled, AppUtils.formatCurrency(maxAmt)), R.string.Dialog_Information_Title);
                    return;
                case 7:
                    owner.showErrorResource(R.string.Select_dif_account, R.string.Dialog_Information_Title);
                    return;
                default:
                    return;
            }
        } else {
            owner.amount = amt;
            // toAccount is non-null after validation, so only the overpayment type decides here.
            // Other types clear the fee and call submitTransfer(12) at once. LOC_PAYDOWN and
            // PAYOFF get code 0, reused as a flag, and then the confirm dialog.
            if (!((owner.overpaymentType == TransferDisplayHelper.TransferType.LOC_PAYDOWN || owner.overpaymentType == TransferDisplayHelper.TransferType.PAYOFF) || owner.toAccount == null)) {
                owner.fee = null;
                owner.submitTransfer(12);
                code = 1;
            } else {
                code = 0;
            }
            if (code == 0) {
                owner.showConfirmDialog();
            }
            // For LOC_PAYDOWN and PAYOFF, when isPayoffOrPaydown also holds, submitTransfer(11) is
            // called right after the confirm dialog is shown.
            if (TransferDisplayHelper.isPayoffOrPaydown(owner.overpaymentType) && (owner.overpaymentType == TransferDisplayHelper.TransferType.LOC_PAYDOWN || owner.overpaymentType == TransferDisplayHelper.TransferType.PAYOFF)) {
                owner.submitTransfer(11);
            }
        }
    }
}
