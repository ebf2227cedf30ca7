/*
 * Wraps a scheduled Payment from the banking library in a read-only row model for bill-pay lists
 * and detail screens. The constructor copies the payment's fields into final fields once and
 * precomputes the localized status text, delivery description and payment method description. It
 * also keeps the original Payment object. Getters then format the stored strings on demand: the
 * amount as currency, the ISO payment date in a medium pattern, and a status line. That status
 * line depends on whether the raw status counts as pending and on the configured bill-pay payment
 * model. PaymentStatus maps each status to its localized label.
 */
package app.account.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Address;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.ebill.enrollment.DeliveryMethod;

import java.util.Map;

public class PaymentItem {
    public enum PaymentStatus {
        UNKNOWN(R.string.bill_pay_payment_status_unknown),
        SCHEDULED(R.string.bill_pay_payment_status_scheduled),
        IN_PROCESS(R.string.bill_pay_payment_status_in_process),
        INSUFFICIENT_FUNDS(R.string.bill_pay_payment_status_insufficient_funds),
        CANCELED(R.string.bill_pay_payment_status_canceled),
        COMPLETED(R.string.bill_pay_payment_status_completed),
        PENDING(R.string.bill_pay_payment_status_pending),
        CLEARED(R.string.bill_pay_payment_status_cleared),
        SENT(R.string.bill_pay_payment_status_sent),
        DECLINED(R.string.bill_pay_payment_status_declined),
        RETURNED(R.string.bill_pay_payment_status_returned),
        FUNDS_CLEARED(R.string.bill_pay_payment_status_funds_cleared),
        FUNDS_OUTBOUND(R.string.bill_pay_payment_status_funds_outbound),
        HOLD(R.string.bill_pay_payment_status_hold),
        PROCESSED(R.string.bill_pay_payment_status_processed),
        STOPPED(R.string.bill_pay_payment_status_stopped),
        SUSPENDED(R.string.bill_pay_payment_status_suspended),
        REVIEW(R.string.bill_pay_payment_status_review),
        FAILED(R.string.bill_pay_payment_status_failed);

        public final int statusResId;

        PaymentStatus(int resid) {
            statusResId = resid;
        }

        @Override
        public String toString() {
            return AppUtils.getStringResource(statusResId);
        }
    }

    public final String paymentId;
    public final String amount;
    public final String payeeId;
    public final String payeeName;
    public final String payeeAccountNumber;
    public final String confirmationNumber;
    public final String statusText;
    public final String fundingAccountId;
    public final String accountNickname;
    public final String billId;
    public final Address address;
    public final String memo;
    public final String paymentDate;
    public final String paymentStatus;
    public final String deliveryMethodDescription;
    public final String paymentMethodDescription;
    public final String expectedDeliveryDate;
    public final Payment payment;
    public final PaymentStatus status;

    public PaymentItem(Payment paymentItem) {
        paymentId = paymentItem.getPaymentId();
        paymentDate = paymentItem.getPaymentDate();
        paymentStatus = paymentItem.getPaymentStatus();
        amount = paymentItem.getAmount();
        paymentItem.getRevision();
        payeeId = paymentItem.getPayeeId();
        payeeName = paymentItem.getPayeeName();
        payeeAccountNumber = paymentItem.getPayeeAccountNumber();
        expectedDeliveryDate = paymentItem.getExpectedDeliveryDate();
        confirmationNumber = paymentItem.getConfirmationNumber();

        // The status label comes from BillPayUtils' mapping of the whole payment, not from the raw
        // paymentStatus string that isPending checks.
        statusText = AppUtils.getStringResource(BillPayUtils.toPaymentStatus(paymentItem).statusResId);
        deliveryMethodDescription = describeDeliveryMethod(paymentItem);
        // A payment tied to a bill id is described as an eBill payment; any other payment reuses
        // the delivery method description.
        paymentMethodDescription = (!TextUtils.isEmpty(paymentItem.getBillId())) ?
                AppUtils.getStringResource(R.string.bill_pay_payment_details_type_ebill):
                describeDeliveryMethod(paymentItem);

        fundingAccountId = paymentItem.getFundingAccountId();
        accountNickname = paymentItem.getAccountNickName();
        billId = paymentItem.getBillId();
        address = paymentItem.getAddress();
        paymentItem.getNote();
        memo = paymentItem.getMemo();
        status = BillPayUtils.toPaymentStatus(paymentItem);


        payment = paymentItem;
    }

    /**
     * Builds the localized delivery method text. The raw method name must match a DeliveryMethod
     * constant exactly. valueOf throws for an unknown name and for null, and both cases fall back
     * to UNKNOWN's label.
     */
    public static String describeDeliveryMethod(Payment payment) {
        String description;

        Map<String, String> codes = BillPayUtils.stateCodesByName;
        DeliveryMethod type = DeliveryMethod.UNKNOWN;
        try {
            type = DeliveryMethod.valueOf(payment.getDeliveryMethod());
        } catch (IllegalArgumentException | NullPointerException e) {
        }

        // The four check-based methods use their resource as a format string with the check
        // number. For example, a direct check numbered 1042 gets that number filled into the
        // direct-check text. Without a number, a generic check-payment label is used instead.
        if (DeliveryMethod.DIRECT_CHECK == type ||
                DeliveryMethod.TRUST_CHECK == type ||
                DeliveryMethod.REMITTANCE_DIRECT_CHECK == type ||
                DeliveryMethod.REMITTANCE_TRUST_CHECK == type) {
            String checkNumber = payment.getCheckNumber();
            if (!TextUtils.isEmpty(checkNumber)) {
                description = AppUtils.getFormattedString(type.stringResId, checkNumber);
            } else {
                description = AppUtils.getStringResource(R.string.bill_pay_payment_details_delivery_method_check_payment);
            }
        }
        else {
            description = AppUtils.getStringResource(type.stringResId);
        }
        return description;
    }

    public String getFormattedAmount() {
        return AppUtils.formatCurrency(amount);
    }

    public String getFormattedPaymentDate() {
        String pattern = CommonUtils.getMediumDatePattern(AppUtils.appContext, "EEE, MMM d");
        return CommonUtils.reformatIsoDate(paymentDate, pattern);
    }

    public String getStatusDescription() {
        String statusDescription;

        // Pending and in-process payments show only the Pending label, with no date.
        if (isPending()) {
            statusDescription = AppUtils.getStringResource(R.string.Pending);
        } else {
            String pattern = CommonUtils.getMediumDatePattern(AppUtils.appContext, "EEE, MMM d");
            String dateString = CommonUtils.reformatIsoDate(paymentDate, pattern);
            BillPayConfiguration.BillPayPaymentModel paymentModel = CommonUtils.getBillPayPaymentModel();
            // Under the SEND_ON model the date is phrased as a send date; any other model,
            // including null, phrases it as a deliver-by date.
            if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == paymentModel) {
                statusDescription = AppUtils.getFormattedString(R.string.bill_payment_send_on_date, dateString);
            } else {
                statusDescription = AppUtils.getFormattedString(R.string.bill_payment_deliver_by_date, dateString);
            }
        }

        return statusDescription;
    }

    public String getMemoText() {
        // Normalizes a null or empty memo to an empty string for display.
        return (TextUtils.isEmpty(memo)) ? "" : memo;
    }

    public String getMaskedAccountNumber() {
        // The mask is applied each time this is read; the stored field keeps the value as
        // received.
        return AppUtils.maskAccountNumber(payeeAccountNumber);
    }

    public boolean isPending() {
        boolean pending = false;
        // Compares the raw status exactly and case-sensitively: only PENDING and IN_PROCESS count,
        // so a lowercase "pending" is not treated as pending.
        if("PENDING".equals(paymentStatus)) {
            pending = true;
        } else if("IN_PROCESS".equals(paymentStatus)) {
            pending = true;
        }
        return pending;
    }

    public boolean isUnknownStatus() {
        // Compares the status text against the localized UNKNOWN status
        // label, ignoring case.
        return !TextUtils.isEmpty(statusText) && PaymentStatus.UNKNOWN.toString().equalsIgnoreCase(statusText);
    }
}
