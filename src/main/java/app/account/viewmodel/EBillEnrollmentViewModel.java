/*
 * Turns an eBill enrollment container from the banking library into editable EnrollmentToken rows
 * for an enrollment form. The constructor copies each server token's id, display type, label,
 * value strings and required flag into a token. It also registers every FieldType that has an
 * apiName in the shared static recurrenceTypesByLabel map. EnrollmentToken.getRecurrenceType reads
 * that map, so it can only resolve a type after at least one view model has been constructed.
 * BillingCycle maps each billing cycle to a localized label and back.
 */
package app.account.viewmodel;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;

import app.banking.helpers2.AppUtils;
import app.ebill.enrollment.FieldType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EBillEnrollmentViewModel {
    public static class EnrollmentToken {
        public String tokenId;
        public String displayType;
        public String displayLabel;
        public List<String> values;
        /**
         * Starts as an empty string rather than null, so form code can read the user's answer
         * before anything is typed.
         */
        public String inputValue = "";
        public boolean responseRequired;

        public EnrollmentToken(
                String tokenId,
                String displayType,
                String displayLabel,
                List<String> values,
                boolean responseRequired) {
            this.tokenId = tokenId;
            this.displayType = displayType;
            this.displayLabel = displayLabel;
            this.values = values;
            this.responseRequired = responseRequired;
        }

        public FieldType getRecurrenceType() {
            // Looks the token's displayType up among the registered FieldType apiNames. An
            // unregistered display type yields OTHER, and so does any lookup made before a
            // constructor has filled the map.
            return (recurrenceTypesByLabel.containsKey(displayType)) ? recurrenceTypesByLabel.get(displayType) : FieldType.OTHER;
        }
    }

    public enum BillingCycle {
        WEEKLY(R.string.bill_pay_recurring_payment_freq_weekly),
        BI_WEEKLY(R.string.bill_pay_recurring_payment_freq_bi_weekly),
        SEMI_MONTHLY(R.string.bill_pay_recurring_payment_freq_semi_monthly),
        MONTHLY(R.string.bill_pay_recurring_payment_freq_monthly),
        BI_MONTHLY(R.string.bill_pay_recurring_payment_freq_bi_monthly),
        QUATERLY(R.string.bill_pay_recurring_payment_freq_quarterly),
        SEMI_ANNUALLY(R.string.bill_pay_recurring_payment_freq_semi_annually),
        ANNUALLY(R.string.bill_pay_recurring_payment_freq_annually),
        NOT_SPECIFIED(R.string.bill_pay_ebill_billing_cycle_not_specified);

        public final int labelRes;

        BillingCycle(int labelRes) {
            this.labelRes = labelRes;
        }

        @Override
        public String toString() {
            return AppUtils.getStringResource(labelRes);
        }

        /**
         * The cycle whose display text (toString) is value; NOT_SPECIFIED when none matches.
         */
        public static BillingCycle findByValue(String value) {
            // Matching uses the localized label, so the value must come from the same locale's
            // strings; a label in another language falls through to NOT_SPECIFIED.
            for (BillingCycle cycle : values()) {
                if (cycle.toString().equals(value)) {
                    return cycle;
                }
            }
            return NOT_SPECIFIED;
        }
    }

    /**
     * Static and shared by all instances. Each constructor puts the same entries again, and the
     * concurrent map lets that happen while tokens on other threads read it.
     */
    public static ConcurrentHashMap<String, FieldType> recurrenceTypesByLabel = new ConcurrentHashMap<>();
    public ArrayList<EnrollmentToken> tokens;
    public EBillEnrollmentDataContainer enrollmentData = new EBillEnrollmentDataContainer();


    public EBillEnrollmentViewModel(EBillEnrollmentDataContainer enrollmentData) {
        tokens = new ArrayList<>();

        // A null argument keeps the empty default container created by the field initializer.
        if (enrollmentData != null) {
            this.enrollmentData = enrollmentData;
        }

        for (FieldType type : FieldType.values()) {
            if (null != type.apiName) {
                recurrenceTypesByLabel.put(type.apiName, type);
            }
        }

        // A missing token list leaves tokens empty instead of failing.
        if(this.enrollmentData.getEBillEnrollmentData().getTokens() != null) {
            for (EBillEnrollmentData.Token token : this.enrollmentData.getEBillEnrollmentData().getTokens()) {
                List<String> values = new ArrayList<>();

                // Each Value is reduced to its getValue string, and the strings keep the server's
                // order.
                for (EBillEnrollmentData.Value value : token.getDisplayValue()) {
                    values.add(value.getValue());
                }

                EnrollmentToken t = new EnrollmentToken(
                        token.getTokenId(),
                        token.getDisplayType(),
                        token.getDisplayLabel(),
                        values,
                        token.isResponseRequired()
                );

                tokens.add(t);
            }
        }
    }
}
