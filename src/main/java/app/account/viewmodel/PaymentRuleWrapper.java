package app.account.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

/**
 * Utility class to to allow handling Recurring and Automatic payment rule as a single object.
 */
public class PaymentRuleWrapper {

    /**
     * Alerts selectable for a payment rule, each with its display label.
     */
    public enum RuleAlertType {

        WHEN_PAYMENT_SCHEDULED(R.string.bill_pay_automatic_payment_email_when_scheduled),
        WHEN_PAYMENT_SENT(R.string.bill_pay_automatic_payment_email_when_sent),
        BEFORE_LAST_PAYMENT(R.string.bill_pay_automatic_payment_email_before_last_payment);

        public final int labelResId;

        RuleAlertType(@StringRes int labelResId) {
            this.labelResId = labelResId;
        }

    }

    /**
     * The rule prior to formatting as recurring or automatic model.
     */
    public final PaymentRule paymentRule;

    /**
     * The rule as a automatic rule model, to provide additional function for getting the rule in a representation suitable for display.
     */
    public final AutomaticRuleModel automaticRule;

    /**
     * The rule as a recurring rule model, to provide additional function for getting the rule in a representation suitable for display.
     */
    public final RecurringRuleViewModel recurringRule;

    public PaymentRuleWrapper(@NonNull PaymentRule paymentRule) {
        this.paymentRule = paymentRule;

        // Exactly one of the two models is set, chosen by rule type; any type other than AUTOMATIC
        // is treated as recurring.
        if (PaymentRule.RuleType.AUTOMATIC == paymentRule.getRuleType()) {
            automaticRule = new AutomaticRuleModel(paymentRule.getAutomaticRule());
            recurringRule = null;
        } else {
            recurringRule = new RecurringRuleViewModel(paymentRule.getRecurringRule());
            automaticRule = null;
        }
    }

    /**
     * @return the Rule type Automatic or Recurring.
     */
    public PaymentRule.RuleType getRuleType() {
        return paymentRule.getRuleType();
    }

    /**
     * Computes whether a rule alert type was enabled for this payment rule.
     */
    public boolean isAlertEnabled(RuleAlertType alertType) {
        switch (alertType) {
            case WHEN_PAYMENT_SCHEDULED:
                return paymentRule.isPaymentScheduledAlert();

            case WHEN_PAYMENT_SENT:
                return paymentRule.isPaymentSentAlert();

            case BEFORE_LAST_PAYMENT:
                // Only recurring rules carry this alert; automatic rules always report false for
                // it.
                if (PaymentRule.RuleType.RECURRING == getRuleType()) {
                    return recurringRule.rule.isModelExpirationAlert();
                }
                break;
        }

        return false;
    }

    /**
     * Updates the Payment rule to use the given Funding account.
     */
    public void applyFundingAccount(FundingAccount fundingAccount){
        // A null account leaves the rule unchanged.
        if (fundingAccount != null ) {
            paymentRule.setAccountId(fundingAccount.getFundingAccId());
            paymentRule.setAccountNickname(fundingAccount.getNickName());
            paymentRule.setAccountName(fundingAccount.getName());
        }
    }
}
