package app.account.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.AutomaticRule;
import com.banking.bankinglibrary.model.datacontainer.common.Money;
import com.banking.bankinglibrary.model.datacontainer.payee.PaymentAction;

import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.ui.widget.CacheKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Standalone class to provide functionality for working with automatic rule models.
 */
public class AutomaticRuleModel {

    /**
     * Underlying rule data.
     */
    public final AutomaticRule automaticRule;

    /**
     * Cache of acction type.
     */
    public PaymentActionType cachedActionType;

    /**
     * Cache of amount options.
     */
    public PaymentAmountOptions amountOptions;

    /**
     * The rule must not be null; every getter dereferences it without a check.
     */
    public AutomaticRuleModel(@NonNull AutomaticRule automaticRule) {
        this.automaticRule = automaticRule;
    }

    /**
     * Gets number of days before due date.
     *
     * @return Number of days configured on the rule.
     */
    public int getDaysBeforeDueDate() {
        return automaticRule.getDaysBeforeDueDate();
    }

    /**
     * @return Value of the payment action.
     */
    @Nullable
    public final PaymentActionType getPaymentActionType() {
        // Caches lazily; a null result is not cached, so an absent or unparseable action is
        // re-read on every call.
        if (cachedActionType == null) {
            cachedActionType = null;
            PaymentAction action = automaticRule.getPaymentAction();
            String actionString = null;
            if (action != null) {
                actionString = action.getAction();
            }
            if (!TextUtils.isEmpty(actionString)) {
                try {
                    // Matches the enum constant name, not its code, so "FULL_BALANCE" yields null
                    // here while "PAY_FULL" parses.
                    cachedActionType = PaymentActionType.valueOf(actionString);
                } catch (IllegalArgumentException | NullPointerException e) { /* do nothing */ }
            }
        }

        return cachedActionType;
    }

    /**
     * Gets payment amount options for the given rule.
     *
     * @return The payment amount options.
     */
    @Nullable
    public PaymentAmountOptions getAmountOptions() {
        // Built once from the configuration read at first call; later configuration changes are
        // not picked up.
        if (amountOptions == null) {
            PaymentAction action = automaticRule.getPaymentAction();
            if (action != null) {
                // The options share this PaymentAction instance, so setters on the options change
                // the underlying rule.
                amountOptions = new PaymentAmountOptions(action, BillPayUtils.getBillPayConfiguration());
            }
        }

        return amountOptions;
    }

    /**
     * Computes payment date option label for the automatic rule.
     *
     * @param daysBeforeDueDate The number of days before due date the payment is made.
     *
     * @return Label for displayed for the rule.
     */
    @NonNull
    public String getPaymentDateLabel(@Nullable String daysBeforeDueDate) {
        String result;
        int daysBeforeDue = 0;

        // Throws NumberFormatException on non-numeric input; null or empty means zero days.
        if (!TextUtils.isEmpty(daysBeforeDueDate)) {
            daysBeforeDue = Integer.parseInt(daysBeforeDueDate);
        }

        result = AppUtils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title);

        // If there is rule date is exists add to titile.
        if (daysBeforeDue > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppUtils.getQuantityString2(R.plurals.bill_pay_payment_date_option_n_days_prior_to_due,
                            daysBeforeDue,
                            daysBeforeDue
                    )
            );
            sb.append(AppUtils.getString(R.string.bill_pay_payment_date_option_prior_to_due_suffix));
            result = sb.toString();
        }

        return result;
    }

    /**
     * @return Label to display for bill arrival payment date option.
     */
    @NonNull
    public String getBillArrivalLabel() {
        return AppUtils.getString(R.string.bill_pay_payment_date_option_bill_arrival);

    }

    /**
     * Payment action types available on edit payment rule page.
     */
    public enum PaymentActionType {
        /**
         * The label drives display; the code mirrors the configuration type string matched in
         * PaymentAmountOptions.
         */
        PAY_NOTHING(R.string.bill_pay_payment_action_pay_nothing, "NOT_SET"),

        PAY_MINIMUM(R.string.bill_pay_payment_action_pay_minimum, "MINIMUM_DUE"),

        PAY_FULL(R.string.bill_pay_payment_action_pay_full, "FULL_BALANCE"),

        PAY_AMOUNT_DUE(R.string.bill_pay_payment_action_amount_due, "DUE"),

        PAY_FIXED(R.string.bill_pay_payment_action_pay_fixed, "FIXED");

        public final int labelResId;

        public final String code;

        PaymentActionType(@StringRes int labelResId, @NonNull String code) {
            this.labelResId = labelResId;
            this.code = code;
        }
    }

    /**
     * Represents the payment amount options associated with a PaymentAction.
     */
    public static class PaymentAmountOptions {

        public PaymentAction paymentAction;

        public List<CacheKey> options= new ArrayList<>();

        /**
         * Instantiates a new payment amount options.
         *
         * @param paymentAction The payment action associated with the options.
         * @param billPayConfiguration The bill pay user configuration. Used to filter items we need to show to the user.
         */
        public PaymentAmountOptions(@NonNull PaymentAction paymentAction, @NonNull BillPayConfiguration billPayConfiguration) {

            this.paymentAction = paymentAction;

            // Options follow configuration order; unknown types are skipped and duplicates add
            // duplicate entries.
            for (String type : billPayConfiguration.getAutomaticPaymentAmountTypes()) {
                PaymentActionType paymentActionType = PaymentActionType.PAY_FULL;

                if ("FULL_BALANCE".equals(type)) {
                    options.add(new CacheKey(paymentActionType.name(), AppUtils.getString(paymentActionType.labelResId)
                    ));
                } else {
                    paymentActionType = PaymentActionType.PAY_MINIMUM;

                    if ("MINIMUM_DUE".equals(type)) {
                        options.add(new CacheKey(paymentActionType.name(), AppUtils.getString(paymentActionType.labelResId)
                        ));
                    } else {
                        paymentActionType = PaymentActionType.PAY_AMOUNT_DUE;

                        if ("DUE".equals(type)) {
                            options.add(new CacheKey(paymentActionType.name(), AppUtils.getString(paymentActionType.labelResId)
                            ));
                        } else {
                            paymentActionType = PaymentActionType.PAY_FIXED;

                            if ("FIXED".equals(type)) {
                                options.add(new CacheKey(paymentActionType.name(), AppUtils.getString(paymentActionType.labelResId)
                                ));
                            }
                        }
                    }
                }
            }
        }

        /**
         *  @return Gets the rule amount, or null.
         */
        @Nullable
        public String getRuleAmount() {
            String amount = null;
            PaymentAction.CustomizedAutomaticPayment customizePayment = paymentAction.getCustomizedAutomaticPayment();

            if (customizePayment != null) {
                Money money = customizePayment.getRuleAmount();

                if (money != null) {
                    amount = money.getAmount();
                }
            }

            return amount;
        }

        /**
         *  @return Gets the fixed amount configured, or null.
         */
        @Nullable
        public String getFixedAmount() {
            String amount = null;
            PaymentAction.CustomizedAutomaticPayment customizedPayment = paymentAction.getCustomizedAutomaticPayment();

            if (customizedPayment != null) {
                PaymentAction.CustomizedPaymentAction action = customizedPayment.getLessAction();

                if (action != null) {
                    Money money = action.getFixedAmount();

                    if (money != null) {
                        amount = money.getAmount();
                    }
                }
            }

            return amount;
        }

        /**
         *  @return true when no fixed amount is set, or when {@code BillPayUtils.isAmountInRange} holds for it, otherwise false.
         */
        public boolean isFixedAmountEmpty() {
            String fixedAmount = getFixedAmount();

            // Also true when the amount is set and in range, so it means "no blocking fixed
            // amount" rather than strictly empty.
            return fixedAmount == null || BillPayUtils.isAmountInRange(fixedAmount);
        }


        /**
         * @return true when an amount action is chosen, a fixed payment has its amount, and any
         * threshold amount is in range.
         */
        public boolean isReadyToSave() {
            PaymentActionType actionType = null;
            try {
                actionType = PaymentActionType.valueOf(paymentAction.getAction());
            } catch (IllegalArgumentException | NullPointerException e) { /* do nothing */ }

            if (actionType == null || PaymentActionType.PAY_NOTHING == actionType) {
                return false;
            }
            if (PaymentActionType.PAY_FIXED == actionType && TextUtils.isEmpty(getRuleAmount())) {
                return false;
            }
            return isFixedAmountEmpty();
        }

        /**
         * Sets the configured type.
         *
         * @param type The type to set.
         */
        public void setPaymentActionType(@NonNull PaymentActionType type) {
            // Stays null when the current action is empty or not an enum name, which always counts
            // as a change.
            PaymentActionType actionType = null;

            if (type != null) {
                String action = paymentAction.getAction();

                if (!TextUtils.isEmpty(action)) {
                    // If action type changed set new value and remove customizedPayment.
                    try {
                        actionType = PaymentActionType.valueOf(action);
                    } catch (IllegalArgumentException | NullPointerException e) { /* do nothing */ }
                }

                // Changing the type clears any customized payment, so a fixed amount set before a
                // type change is lost.
                if (type != actionType) {
                    paymentAction.setAction(type.name());
                    paymentAction.setCustomizedAutomaticPayment(null);
                }
            }
        }

        /**
         * Set fixedAmount.
         *
         * @param fixedAmount The fixedAmount to set.
         */

        public void setFixedAmount(@Nullable String fixedAmount) {
            // Null or empty input removes the whole customized payment, including the rule amount,
            // not just the fixed amount.
            if(!TextUtils.isEmpty(fixedAmount)) {
                // Normalised to two decimals before storing, e.g. "5" would be stored as the
                // formatter's two-decimal form.
                fixedAmount = AmountFormatter.formatAmountTwoDecimals(fixedAmount);

                PaymentAction.CustomizedAutomaticPayment customizedPayment = paymentAction.getCustomizedAutomaticPayment();

                // Missing intermediate objects are created and attached so the amount lands inside
                // the shared PaymentAction.
                if (customizedPayment == null) {
                    customizedPayment = new PaymentAction.CustomizedAutomaticPayment();
                    paymentAction.setCustomizedAutomaticPayment(customizedPayment);
                }

                PaymentAction.CustomizedPaymentAction action = customizedPayment.getLessAction();

                if (action == null) {
                    action = new PaymentAction.CustomizedPaymentAction();
                    customizedPayment.setLessAction(action);
                }

                Money money = action.getFixedAmount();

                if (money == null) {
                    money = new Money();
                    action.setFixedAmount(money);
                }

                money.setAmount(fixedAmount);
                // The currency is always set to "USD" regardless of input.
                money.setCurrenyCode("USD");
            }
            else {
                paymentAction.setCustomizedAutomaticPayment(null);
            }
        }

    }
}
