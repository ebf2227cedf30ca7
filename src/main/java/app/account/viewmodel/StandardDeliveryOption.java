/*
 * Adapts a standard bill-payment option to the DeliveryOption contract, always reporting a
 * non-expedited delivery with an empty note and a label taken from string resources. Both date
 * getters format in the device locale's medium date style and fall back to an empty string when
 * the option or its date fields are absent.
 */
package app.account.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.StandardPaymentOption;

import app.banking.helpers2.AppUtils;

import billpay.confirmation.option.DeliveryOption;

import java.text.DateFormat;

/**
 * Exposes a StandardPaymentOption as a DeliveryOption.
 */
public class StandardDeliveryOption implements DeliveryOption {
    /**
     * Public and mutable. The getters read it on every call, so replacing it changes their later
     * results.
     */
    public StandardPaymentOption paymentOption;

    public StandardDeliveryOption(StandardPaymentOption paymentOption) {
        this.paymentOption = paymentOption;
    }

    @Override
    public String getDeliveryLabel() {
        return AppUtils.getString(R.string.bill_payment_select_earliest_delivery_label);
    }

    @Override
    public String getDeliveryDate() {
        // Every link of the chain is null-checked and the date's toString must be non-empty before
        // formatting, so a partial option gives an empty string instead of throwing.
        return paymentOption != null
                && paymentOption.getDeliveryDate() != null
                && paymentOption.getDeliveryDate().getPaymentDate() != null
                && !TextUtils.isEmpty(paymentOption.getDeliveryDate().getPaymentDate().toString())
                ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(paymentOption.getDeliveryDate().getPaymentDate())
                : "";
    }

    @Override
    public boolean isExpedited() {
        return false;
    }

    @Override
    public String getDeliveryMethod() {
        // Only a null option gives an empty string; otherwise the option's own method is returned,
        // which may itself be null.
        return (paymentOption != null) ? paymentOption.getDeliveryMethod() : "";
    }

    @Override
    public String getDeliveryNote() {
        return "";
    }

    @Override
    public String getExpectedDeliveryDate() {
        // Uses the same guard and medium-style formatting as getDeliveryDate, applied to the
        // expected delivery date.
        return paymentOption != null
                && paymentOption.getDeliveryDate() != null
                && paymentOption.getDeliveryDate().getExpectedDeliveryDate() != null
                && !TextUtils.isEmpty(paymentOption.getDeliveryDate().getExpectedDeliveryDate().toString())
                ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(paymentOption.getDeliveryDate().getExpectedDeliveryDate())
                : "";
    }
}
