/*
 * Presents a RecurringRule from the banking library for an automatic-payment form and writes some
 * edits back into it. Getters lazily parse or format the rule's values and cache them in public
 * fields: the start and end dates, the frequency and the amount texts. Later calls therefore see
 * the cached value rather than the rule's, and so does any caller that sets those fields directly.
 * setFinalPaymentAmount is the only method that changes the rule, and it keeps the rule's Money
 * and the cached text in step. The Frequency and EndConfiguration enums supply the localized
 * choices for the form.
 */
package app.account.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.RecurringRule;
import com.banking.bankinglibrary.model.datacontainer.common.Money;

import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.ui.widget.CacheKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RecurringRuleViewModel {
    public enum Frequency {
        ANNUALLY(R.string.bill_pay_recurring_payment_freq_annually),
        SEMI_ANNUALLY(R.string.bill_pay_recurring_payment_freq_semi_annually),
        QUATERLY(R.string.bill_pay_recurring_payment_freq_quarterly),
        EVERY_4_MONTHS(R.string.bill_pay_recurring_payment_freq_four_months),
        BI_MONTHLY(R.string.bill_pay_recurring_payment_freq_bi_monthly),
        MONTHLY(R.string.bill_pay_recurring_payment_freq_monthly),
        EVERY_4_WEEKS(R.string.bill_pay_recurring_payment_freq_every_four_weeks),
        SEMI_MONTHLY(R.string.bill_pay_recurring_payment_freq_semi_monthly),
        BI_WEEKLY(R.string.bill_pay_recurring_payment_freq_bi_weekly),
        WEEKLY(R.string.bill_pay_recurring_payment_freq_weekly),
        ONE_TIME(R.string.bill_pay_recurring_payment_freq_once);

        public final int labelRes;

        Frequency(int labelRes) {
            this.labelRes = labelRes;
        }

        // Frequencies offered for selection, in reverse declaration order
        public static List<Frequency> getSelectableFrequencies() {
            // Adding each kept value at the front gives nine entries, without ONE_TIME and
            // EVERY_4_MONTHS: WEEKLY, BI_WEEKLY, SEMI_MONTHLY, EVERY_4_WEEKS, MONTHLY, BI_MONTHLY,
            // QUATERLY, SEMI_ANNUALLY, ANNUALLY.
            LinkedList<Frequency> frequencies = new LinkedList<>();
            for (Frequency frequency: Frequency.values()) {
                if (Frequency.ONE_TIME != frequency && Frequency.EVERY_4_MONTHS != frequency) {
                    frequencies.addFirst(frequency);
                }
            }
            return frequencies;
        }
    }

    public enum EndConfiguration {
        AUTO_PAY_I_CANCEL(R.string.bill_pay_automatic_payment_end_configuration_i_cancel),
        AUTO_PAY_NUMBER_OF_PAYMENT(R.string.bill_pay_automatic_payment_end_configuration_no_of_payments),
        AUTO_PAY_END_DATE(R.string.bill_pay_automatic_payment_end_configuration_end_date);

        public final int labelRes;

        EndConfiguration(int labelRes) {
            this.labelRes = labelRes;
        }
    }

    public final RecurringRule rule;
    public Date startDate;
    public Date endDate;
    public Frequency frequency;
    public String paymentAmountText;
    public String finalPaymentAmountText;


    public RecurringRuleViewModel(RecurringRule rule) {
        this.rule = rule;
    }

    public String getFinalPaymentAmountText() {
        // The cached text is rebuilt only while it is empty. A rule without a final amount leaves
        // it null, so the rule is read again on the next call.
        if (TextUtils.isEmpty(finalPaymentAmountText)) {
            Money money = rule.getFinalPaymentAmount();
            finalPaymentAmountText = (money != null) ? AppUtils.formatCurrency(money.getAmount()) : null;
        }
        return finalPaymentAmountText;
    }

    public String getPaymentAmountText() {
        if(TextUtils.isEmpty(paymentAmountText)) {
            Money money = rule.getPaymentAmount();
            paymentAmountText = (money != null) ? AppUtils.formatCurrency(money.getAmount()) : null;
        }
        return paymentAmountText;
    }

    public String getEndDateDescription() {
        String endDateDescription = null;
        // Calling getEndDate first fills the endDate field from the rule when end dates are
        // supported, which is why the check below can test the field.
        Date date = getEndDate();
        if (endDate != null) {
            String pattern = CommonUtils.getMediumDatePattern(AppUtils.appContext, "EEE, MMM d");
            String dateText = CommonUtils.formatDateWithPattern(date, pattern);
            endDateDescription = AppUtils.getFormattedString(R.string.bill_pay_payment_rule_until_end_date, dateText);
        }
        return endDateDescription;
    }

    public String getNumberOfPaymentsText() {
        int numberOfPayments = rule.getNumberOfPayments();
        // A zero or negative count shows as an empty field rather than as 0.
        return (numberOfPayments > 0) ? String.valueOf(numberOfPayments) : "";
    }

    public CacheKey findChoice(String value, ArrayList<CacheKey> choices) {
        CacheKey choice = null;
        // An empty value or an empty choice list gives null. Otherwise the first choice whose
        // primaryKey equals the value, ignoring case, wins; null entries and null keys are
        // skipped.
        if (TextUtils.isEmpty(value) || choices.isEmpty()) {
            return null;
        }

        for (int index = 0; index < choices.size(); ++index) {
            final CacheKey cacheKey = choices.get(index);
            if (null != cacheKey) {
                String key = cacheKey.primaryKey;
                if (null != key && key.equalsIgnoreCase(value)) {
                    choice = cacheKey;
                    break;
                }
            }
        }
        return choice;
    }

    public Date getEndDate() {
        // When end dates are not supported, the rule's end date is never read, and only a value
        // assigned to endDate directly is returned.
        if (BillPayUtils.isPaymentEndDateSupported() && null == endDate) {
            endDate = CommonUtils.parseIsoDate(rule.getEndDate());
        }
        return endDate;
    }

    /**
     * End date offered when none is set yet: one year after the start date (or after today when the
     * rule has no start date).
     */
    public Date getDefaultEndDate() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        Date start = getStartDate();
        if (start != null) {
            calendar.setTime(start);
        }
        // Calendar clamps the day when the target month is shorter, so a leap-day start becomes
        // the last day of February in the next year.
        calendar.add(java.util.Calendar.YEAR, 1);
        return calendar.getTime();
    }

    public String getFrequencyText() {
        if (null == frequency) {
            Frequency regular = null;
            try {
                // The rule's frequency name must match a constant exactly. A null or unknown name
                // leaves frequency null, so the text is null and the lookup repeats on the next
                // call.
                regular = Frequency.valueOf(rule.getFrequency());
            } catch (IllegalArgumentException | NullPointerException e) {
            }
            frequency = regular;
        }
        return (null != frequency) ? AppUtils.getStringResource(frequency.labelRes) : null;
    }

    public String getNumberOfPaymentsDescription(String noOfPaymentsString) {
        int noOfPayments = 0;
        // Non-numeric text makes parseInt throw NumberFormatException, which is not caught here.
        if (!TextUtils.isEmpty(noOfPaymentsString))
            noOfPayments = Integer.parseInt(noOfPaymentsString);
        // A positive count with no end date fills the count into the plural text; for example, "3"
        // gives the three-payments form. Any other case returns the plain number-of-payments
        // label.
        if (noOfPayments > 0 && null == getEndDate()) {
            return AppUtils.getQuantityString2(R.plurals.bill_pay_automatic_payment_end_configuration_no_of_payments_value_highlighted, noOfPayments, noOfPayments);
        } else {
            return AppUtils.getStringResource(EndConfiguration.AUTO_PAY_NUMBER_OF_PAYMENT.labelRes);
        }
    }

    public Date getStartDate() {
        if(null == startDate) {
            startDate = CommonUtils.parseIsoDate(rule.getStartDate());
        }
        return startDate;
    }

    public void setFinalPaymentAmount(String amount) {
        // Only a non-empty amount that parses to zero or more is stored. Anything else removes the
        // final amount from the rule and clears the cached text.
        if (!TextUtils.isEmpty(amount) && 0d <= AmountFormatter.parseAmount(amount)) {
            Money finalAmount = rule.getFinalPaymentAmount();
            if (null == finalAmount) {
                // A rule without a Money object gets a new one attached before the amount is set,
                // so later reads of the rule see it.
                finalAmount = new Money();
                rule.setFinalPaymentAmount(finalAmount);
            }
            finalAmount.setAmount(amount);
            // The currency code is always set to USD, whatever the amount text.
            finalAmount.setCurrenyCode("USD");
            finalPaymentAmountText = AppUtils.formatCurrency(amount);
        } else {
            rule.setFinalPaymentAmount(null);
            finalPaymentAmountText = null;
        }
    }
}
