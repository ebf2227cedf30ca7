package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCurrencyCodeEnum;

import java.math.BigDecimal;

import app.banking.helpers2.AppUtils;

/**
 * Parses the typed amount into the fragment's selected amount and the shared secret flag.
 */
public class AmountTextWatcher implements TextWatcher {

    public final SendMoneyFragment fragment;

    public AmountTextWatcher(SendMoneyFragment fragment) {
        // capture the fragment
        this.fragment = fragment;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Nothing
    }

    @Override
    public void afterTextChanged(Editable s) {

        String amountString = fragment.amountControl.getText().toString();
        // Currency symbol, grouping commas and spaces are removed, so "$1,250.00" parses as
        // 1250.00.
        amountString = amountString.replace(AppUtils.getCurrencyFormat(),"");
        amountString = amountString.replace(",", "");
        amountString = amountString.trim();
        // Unparseable text, for example an empty field or a lone ".", throws here and leaves the
        // previous amount unchanged.
        try {
            BigDecimal enteredAmount = new BigDecimal(amountString);

            // If the amount has not been entered before and the amount entered is greater than zero
            if(!fragment.amountEntered && enteredAmount.compareTo(BigDecimal.ZERO) > 0) {
                fragment.amountEntered = true;
            }

            // Display and save the new amount only if amount has been entered before or now
            if(fragment.amountEntered) {
                fragment.updateAmountFeedback(enteredAmount);
                fragment.selectedAmount.setCurrencyCode(P2PCurrencyCodeEnum.USD);
                fragment.selectedAmount.setAmount(enteredAmount);
                // Check whether Shared Secret is required
                fragment.sharedSecretRequired = enteredAmount.compareTo(fragment.sharedSecretThreshold) > 0 && fragment.contactEntry.getType() == P2PContactTokenTypeEnum.EMAIL_TOKEN;
            }
        } catch (Exception ex) {
            // ignore input that is not a valid amount
        }

    }
}
