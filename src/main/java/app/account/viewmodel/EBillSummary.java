package app.account.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Represents summary info about eBills.
 */
public class EBillSummary {

    /**
     * The eBill.
     */
    public EBill eBill;

    /**
     * The payment status.
     */
    public String paymentStatus;

    /**
     * The min due amount.
     */
    public String minDueAmount;

    /**
     * The received date.
     */
    public String receivedDate;

    /**
     * The due date.
     */
    public String dueDate;

    /**
     * The payeeName.
     */
    public String payeeName;

    /**
     * The bill id.
     */
    public String billId;

    /**
     * The eBill . Initializes a new instance of EBillSummary class.
     * @param bill The eBill.
     */
    public EBillSummary(EBill bill) {
        new ArrayList<>();
        this.eBill = bill;
        // Throws if bill is null, since fields are read through it immediately.
        receivedDate = eBill.getReceivedDate();
        this.eBill = bill;
        billId = eBill.getBillId();
        paymentStatus = eBill.getPaymentStatus();
        dueDate = eBill.getDueDate();
        minDueAmount = eBill.getMinDueAmount();
        // The due amount is not cached; getDueAmountText reads it from the eBill each time.
        eBill.getDueAmount();
        payeeName = eBill.getPayeeName();
    }

    /**
     * generic method that formats any received date with the appropriate format for the locale.
     *
     * @param receivedDateValue value of received date that needs formatting.
     * @return will generate the received date format that will be displayed on ui [local-specific]
     */
    public static String formatReceivedDate(String receivedDateValue) {
        String receivedDate = "";
        if (!TextUtils.isEmpty(receivedDateValue)) {
            // The pattern is passed as the fallback for the medium date pattern.
            receivedDate = CommonUtils.reformatIsoDate(receivedDateValue, CommonUtils.getMediumDatePattern(AppUtils.appContext, "EEE, MMM d"));
        }
        return receivedDate;
    }


    /**
     * Formats min due amount to display.
     * @return Formatted text to display.
     */
    public String getMinDueAmountText() {
        String minDueAmountVal = "";
        if (!TextUtils.isEmpty(minDueAmount)) {
            minDueAmountVal = AppUtils.formatCurrency(minDueAmount);
        }
        return minDueAmountVal;
    }

    /**
     * Gets estimated due amount text for display.
     *
     * @return The dueAmountText (e.g. $74.00.)
     */
    public String getDueAmountText() {
        String dueAmount = "";

        if (!TextUtils.isEmpty(eBill.getDueAmount())) {
            dueAmount = AppUtils.formatCurrency(eBill.getDueAmount());
        }

        return dueAmount;
    }

    /**
     * gets whether the eBill is past due.
     *
     * @return true if the eBill is past due; false otherwise.
     */
    public boolean isPastDue() {
        Date today = CommonUtils.startOfToday().getTime();
        boolean result = false;
        if (dueDate != null) {
            // Compares to the start of today, so a bill due today is not past due until its day
            // has ended; paid bills never count.
            result = CommonUtils.parseDateWithPattern(dueDate, "yyyy-MM-dd").before(today) && !this.isPaid();
        }
        return result;
    }

    /**
     * gets a value indicating whether the eBill has been paid.
     *
     * @return bool value indicating whether the eBill has been paid.
     */
    public boolean isPaid() {
        boolean isPaid = false;
        if (!TextUtils.isEmpty(paymentStatus)) {
            // A scheduled payment counts as paid, comparisons ignore case.
            isPaid = "SCHEDULED".equalsIgnoreCase(paymentStatus) || "FILED_MARKED_PAID".equalsIgnoreCase(paymentStatus) || "PAID".equalsIgnoreCase(paymentStatus);
        }
        return isPaid;
    }
}
