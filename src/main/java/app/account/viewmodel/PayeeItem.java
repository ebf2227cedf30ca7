package app.account.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Address;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;

import billpay.confirmation.option.PaymentOptionInfo;

import java.text.DateFormat;
import java.util.Date;

/**
 * Represents payee in a list of payee options.
 */
public class PayeeItem implements PaymentOptionInfo {

    public Payee payee;

    /**
     * Instantiates a new payee item from payee.
     *
     * @param payee The payee.
     */
    public PayeeItem(Payee payee) {
        this.payee = payee;
    }

    @Override
    public String getAmountText() {
        String lastFourDigitOfAccountNumber = "";

        // Blank or whitespace-only account numbers give an empty string rather than a mask.
        if(payee != null && payee.getPayeeAccNumber() != null && !TextUtils.isEmpty(payee.getPayeeAccNumber().trim())) {
            lastFourDigitOfAccountNumber = AppUtils.maskAccountNumber(payee.getPayeeAccNumber());
        }

        return lastFourDigitOfAccountNumber;
    }

    @Override
    public String getDateText() {
        String lastCheckDateFormat = "";

        if (payee != null && !TextUtils.isEmpty(payee.getLastPaymentDate())) {
            // Expects "yyyy-MM-dd" dates; the result is shown in the device locale's medium style.
            Date lastCheckDate = CommonUtils.parseDateWithPattern(payee.getLastPaymentDate(), "yyyy-MM-dd");
            lastCheckDateFormat = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(lastCheckDate);
        }

        return lastCheckDateFormat;
    }

    @Override
    public String getReference() {
        String lastPaymentAmountText = "";

        if (payee != null && !TextUtils.isEmpty(payee.getLastPaymentAmount())) {

            String formattedCurrency = AmountFormatter.formatCurrency(payee.getLastPaymentAmount());
            lastPaymentAmountText = AppUtils.getFormattedString(R.string.bill_pay_last_amount_paid, formattedCurrency);

        } else {

            lastPaymentAmountText = AppUtils.getString(R.string.noRecentPayment);

        }

        return lastPaymentAmountText;
    }

    @Override
    public boolean isSelectable() {
        return isEBillActiveStatus();
    }

    @Override
    public boolean isEnabled() {
        // Unlike the other getters this dereferences payee without a null check.
        return !TextUtils.isEmpty(payee.getLastPaymentAmount()) && !TextUtils.isEmpty(payee.getLastPaymentDate());
    }

    /**
     * Gets payment status text ON or OFF.
     */
    public String getPaymentStatusText() {
        String paymentStatus = "";

        if (isAutoPaymentEnabled()) {
            // With multi-rule support, status is ON only when the loaded rules container for this
            // payee holds at least one rule.
            paymentStatus = BillPayUtils.getPaymentRulesContainer().getPaymentRules().isEmpty() ? AppUtils.getString(R.string.bill_pay_payee_status_off_text) : AppUtils.getString(R.string.bill_pay_payee_status_on_text);
        } else {
            paymentStatus = BillPayUtils.hasAutomaticPaymentSetup(payee) || BillPayUtils.hasRecurringPaymentSetup(payee) ? AppUtils.getString(
                    R.string.bill_pay_payee_status_on_text) : AppUtils.getString(R.string.bill_pay_payee_status_off_text);

        }

        return paymentStatus;
    }

    public String getPayeeId() {
        String payeeId = "";

        if (payee != null) {
            payeeId = payee.getPayeeId();
        }

        return payeeId;
    }

    @Override
    public String getCategory() {
        return AppUtils.getString(R.string.bill_pay_payee_divider_text);
    }

    @Override
    public String getName() {
        String payeeName = "";

        if (payee != null) {
            payeeName = payee.getPayeeName();
        }

        return payeeName;
    }

    /**
     * @return Gets payee account number, empty if not set.
     */
    public String getAccountNumber() {

        String accountNumber = "";

        if (payee != null && !TextUtils.isEmpty(payee.getPayeeAccNumber())) {
            accountNumber = payee.getPayeeAccNumber();
        }

        return accountNumber;
    }

    public final Address getAddress() {
        Address address = null;

        if(payee != null) {
            address = payee.getAddress();
        }

        return address;
    }

    /**
     * @return Gets payee City, empty if not set.
     */
    public String getCity() {
        String city = "";

        if(getAddress() != null && !TextUtils.isEmpty(getAddress().getCity())) {
            city = getAddress().getCity();
        }

        return city;
    }

    /**
     * @return Gets payee Zip Code, empty if not set.
     */
    public String getPostalCode() {
        String postalCode = "";

        if(getAddress() != null && !TextUtils.isEmpty(getAddress().getPostalCode())) {
            postalCode = getAddress().getPostalCode();
        }

        return postalCode;
    }

    /**
     * @return Gets payee Address Line 1, empty if not set.
     */
    public String getAddressLine1() {
        String addressLine1 = "";

        if(getAddress() != null && !TextUtils.isEmpty(getAddress().getAddress1())) {
            addressLine1 = getAddress().getAddress1();
        }

        return addressLine1;
    }

    /**
     * @return Gets payee Address Line 2, empty if not set.
     */
    public String getAddressLine2() {
        String addressLine2 = "";

        if(getAddress() != null && !TextUtils.isEmpty(getAddress().getAddress2())) {
            addressLine2 = getAddress().getAddress2();
        }

        return addressLine2;
    }

    /**
     * @return Gets payee State, empty if not set.
     */
    public String getState() {
        String state = "";

        if(getAddress() != null && !TextUtils.isEmpty(getAddress().getState())) {
            state = getAddress().getState();
        }

        return state;
    }


    /**
     * @return Gets payee NameForEditing, empty if not set.
     */
    public String getNameForEditing() {
        String nameForEditting = "";

        if(payee != null && !TextUtils.isEmpty(payee.getPayeeNameForEditing())) {
            nameForEditting = payee.getPayeeNameForEditing();
        }

        return nameForEditting;
    }


    /**
     * @return Gets payee Nick Name, empty if not set.
     */
    public String getNickName() {
        String nickname = "";

        if(payee != null && !TextUtils.isEmpty(payee.getPayeeNickName())) {
            nickname = payee.getPayeeNickName();
        }

        return nickname;
    }


    /**
     * @return Gets payee PhoneNumber, empty if not set.
     */
    public String getPhoneNumber() {
        String phoneNumber = "";

        if(payee != null && !TextUtils.isEmpty(payee.getPhoneNumber())) {
            phoneNumber = payee.getPhoneNumber();
        }

        return phoneNumber;
    }

    /**
     * @return the payee type if the payee type is 'MANAGED' or 'UNMANAGED', or 'UNKNOWN'.
     */
    public Payee.PayeeType getPayeeType() {
        Payee.PayeeType payeeType;

        if (payee != null && !TextUtils.isEmpty(payee.getPayeeType())) {
            // Case-insensitive match on the enum's string form; anything else maps to UNKNOWN.
            if (payee.getPayeeType().equalsIgnoreCase(Payee.PayeeType.MANAGED.toString())) {
                payeeType = Payee.PayeeType.MANAGED;
            } else if (payee.getPayeeType().equalsIgnoreCase(Payee.PayeeType.UNMANAGED.toString())) {
                payeeType = Payee.PayeeType.UNMANAGED;
            } else {
                payeeType = Payee.PayeeType.UNKNOWN;
            }
        } else {
            payeeType = Payee.PayeeType.UNKNOWN;
        }

        return payeeType;
    }

    /**
     * Gets a value indicating whether auto payments can be setup for the {@code payee}.
     *
     * @return True if auto pay is enabled for this payee. False otherwise.
     */
    public boolean isAutoPaymentEnabled() {
        PaymentRulesDataContainer paymentRulesContainer;

        // Assignment inside the condition keeps the container fetch to one call; true only when
        // the loaded rules belong to this payee.
        return BillPayUtils.isMultiplePaymentRulesSupported() && (paymentRulesContainer = BillPayUtils.getPaymentRulesContainer()) != null && paymentRulesContainer.getPayeeId().equals(payee.getPayeeId());
    }

    /**
     * Gets true if eBilling has an active status otherwise false.
     *
     * @return eBilling has an active status.
     */
    public boolean isEBillActiveStatus() {
        return payee != null && Payee.EBillStatus.ACTIVE == payee.getEBillStatus();
    }

    /**
     * Gets a value indicating whether payee has proper lead time for payment.
     *
     * @return True if the payee uses a check delivery method or has more than 2 lead days. False otherwise.
     */
    public boolean hasSufficientLeadTime() {
        boolean result = false;
        boolean hasCheckDeliveryMethod = false;
        boolean hasValidLeadTime = false;
        Payee.DeliveryMethod deliveryMethod;

        if (payee != null) {
            deliveryMethod = payee.getDeliveryMethod();
            hasCheckDeliveryMethod = (Payee.DeliveryMethod.DIRECT_CHECK == deliveryMethod || Payee
                    .DeliveryMethod.TRUST_CHECK == deliveryMethod || Payee.DeliveryMethod.OVERNIGHT_CHECK == deliveryMethod);

            // If delivery method is not check, update lead time status.
            if (!hasCheckDeliveryMethod) {
                String leadDay = payee.getLeadDays();

                try {
                    // Missing or non-numeric lead days count as insufficient; e.g. "3" passes, "2"
                    // does not.
                    int day = Integer.parseInt(leadDay);

                    // Require more then 2 day lead time.
                    if (day > 2) {
                        hasValidLeadTime = true;
                    }
                } catch (Exception e) {
                    // Default is set to false.
                }

                // If payment has no more than 2 day lead time,
                if (!hasValidLeadTime) {
                    return result;
                }
            }

            result = true;
        }

        return result;
    }

    /**
     * Gets a value indicating whether e payment is in an inelligible enrolment state or not.
     *
     * @return True if EBill enrolment pending, False otherwise.
     */
    public boolean isEBillEnrollmentPending() {
        return payee != null && Payee.EBillStatus.ENROLLMENT_PENDING == payee.getEBillStatus();
    }

}
