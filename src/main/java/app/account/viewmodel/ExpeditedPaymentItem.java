/*
 * Adapts a server ExpeditedPaymentOption to the DeliveryOption interface, so confirmation screens
 * can show an expedited delivery alongside other delivery options. Each getter reads the wrapped
 * option and returns an empty string when the option or the needed field is absent, so callers can
 * display results without null checks. Dates arrive as yyyy-MM-dd text and are shown in the device
 * locale's medium date style.
 */
package app.account.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOption;

import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import billpay.confirmation.option.DeliveryOption;

import java.text.DateFormat;
import java.util.Date;

public class ExpeditedPaymentItem implements DeliveryOption {
    public ExpeditedPaymentOption expeditedOption;

    public ExpeditedPaymentItem(ExpeditedPaymentOption selectedOption) {
        expeditedOption = selectedOption;
    }

    @Override
    public String getDeliveryLabel() {
        return AppUtils.getStringResource(R.string.bill_pay_payment_details_delivery_method_deliver_label).trim();
    }

    @Override
    public String getDeliveryDate() {
        String deliveryDate = "";
        if (null != expeditedOption && !TextUtils.isEmpty(expeditedOption.getNextPaymentDate())) {
            // If parsing yields null, the empty string is returned rather than a partly formatted
            // date.
            final Date date = CommonUtils.parseDateWithPattern(expeditedOption.getNextPaymentDate(), "yyyy-MM-dd");
            if (null != date) {
                deliveryDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
            }
        }
        return deliveryDate;
    }

    @Override
    public String getDeliveryMethod() {
        String deliveryMethod = "";
        if (null != expeditedOption) {
            deliveryMethod = AppUtils.getStringResource(expeditedOption.getDeliveryMethod().stringResId);
        }
        return deliveryMethod;
    }

    @Override
    public String getDeliveryNote() {
        String deliveryNote = "";
        if (null != expeditedOption && !TextUtils.isEmpty(expeditedOption.getFeeAmount())) {
            // The fee, formatted as currency, is the note shown for the expedited option; when
            // there is no fee amount there is no note.
            deliveryNote = AmountFormatter.formatCurrency(expeditedOption.getFeeAmount());
        }
        return deliveryNote;
    }

    @Override
    public String getExpectedDeliveryDate() {
        String deliveryDate = "";
        if (null != expeditedOption && !TextUtils.isEmpty(expeditedOption.getExpectedDeliveryDate())) {
            final Date date = CommonUtils.parseDateWithPattern(expeditedOption.getExpectedDeliveryDate(), "yyyy-MM-dd");
            if (null != date) {
                deliveryDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
            }
        }
        return deliveryDate;
    }

    @Override
    public boolean isExpedited() { return true; }
}
