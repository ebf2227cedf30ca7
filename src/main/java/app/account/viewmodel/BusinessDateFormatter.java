package app.account.viewmodel;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

import app.banking.helpers2.CommonUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Standalone utility to convert BusinessDate into correct date representation based on configuration and wrap that output into Date or formatted date string.
 **/
public class BusinessDateFormatter {

    /** The business date. */
    public BusinessDate businessDate;

    /**
     * Creates BusinessDateFormatter instance
     * @param businessDate date to be formatted
     */
    public BusinessDateFormatter(BusinessDate businessDate) {
        this.businessDate = businessDate;
    }

    /**
     * Return payment date based on configured bill pay payment model.
     *
     * @return the payment date
     */
    public Date getPaymentDate() {

        // Defaults to now when the date is null or the payment model matches neither case below.
        Date paymentDate = new Date();

        if(businessDate != null) {
            // The ordinal of the configured payment model selects which date applies.
            switch (CommonUtils.getBillPayPaymentModel().ordinal()) {
                case 0:
                    if (businessDate.getExpectedDeliveryDate() != null) {
                        paymentDate = businessDate.getExpectedDeliveryDate();
                    }
                    break;
                case 1:
                    paymentDate = businessDate.getPaymentDate();
                    break;
            }
        }

        return paymentDate;
    }

    /**
     * Returns formatted date string based on paymentDate
     * @return formatted date string.
     */
    public String getFormattedDate(){
        Date paymentDate = getPaymentDate();
        // Formats in the device locale's medium style.
        return DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(paymentDate);
    }

    /**
     * Returns the expected delivery date, formatted like getFormattedDate, when the payment model
     * shows the send date (so the delivery date is worth showing too); otherwise null.
     */
    public String getDeliverByDate() {
        if (businessDate != null && CommonUtils.getBillPayPaymentModel().ordinal() == 1
                && businessDate.getExpectedDeliveryDate() != null) {
            return DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(businessDate.getExpectedDeliveryDate());
        }
        return null;
    }
}
