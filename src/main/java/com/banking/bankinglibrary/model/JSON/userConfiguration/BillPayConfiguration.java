/*
 * Models the bill-pay section of a user configuration as Gson reads it: flags, labels, amount
 * limits, memo validation, and nested payee, registration and payment-rule settings. Fields with
 * initializers keep their defaults when a JSON key is missing. The Boolean wrapper fields stay
 * null in that case, so an absent value can be told apart from false.
 * isCompleteConfigurationReceived checks that the required values all arrived. postDeSerialization
 * runs after reading and replaces a memo pattern that fails to compile with the built-in default.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.content.Context;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;

import app.banking.helpers2.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BillPayConfiguration implements FeatureConfiguration, PostConversionAdapterFactory.IPostConvertible {

    /**
     * Payment amount type codes as plain strings; any String comparison against them is exact and
     * case-sensitive.
     */
    public static final String PAYMENT_AMOUNT_TYPE_PAY_FULL = "FULL_BALANCE";
    public static final String PAYMENT_AMOUNT_TYPE_PAY_MINIMUM = "MINIMUM_DUE";
    public static final String PAYMENT_AMOUNT_TYPE_FIXED_AMOUNT = "FIXED";
    public static final String PAYMENT_AMOUNT_TYPE_DUE_AMOUNT = "DUE";
    public static final String PAYMENT_AMOUNT_TYPE_CUSTOM_RULE = "CUSTOM_RULE";

    private static final String TAG = "BillPayConfiguration";
    //region Private Properties
    @SerializedName("successMessage")
    private LocalizationLabel mSuccessMessage = new LocalizationLabel();
    @SerializedName("registration")
    private BillPayRegistrationConfig mRegistration = new BillPayRegistrationConfig();
    @SerializedName("addPayee")
    private BillPayAddPayeeConfig mAddPayee = new BillPayAddPayeeConfig();
    @SerializedName("payment")
    private BillPaymentRulesConfig mRules = new BillPaymentRulesConfig();
    /**
     * Primitive, so a missing key reads as false rather than null.
     */
    @SerializedName("shutOffSwitch")
    private boolean mShutOffSwitch;
    /**
     * Wrapper type: null when the key is absent, and not part of the completeness check.
     */
    @SerializedName("showDisclosures")
    private Boolean mShowDisclosures;
    @SerializedName("paymentDateModel")
    private String mPaymentDateModel;
    @SerializedName("memo")
    private MemoConfiguration mMemoConfiguration = new MemoConfiguration();
    /**
     * The Boolean flags from here down stay null when absent. Unboxing a null result from their
     * getters into a boolean throws NullPointerException, so null-check the result or call
     * isCompleteConfigurationReceived first.
     */
    @SerializedName("requiresPayeePhoneNumber")
    private Boolean mRequiresPayeePhoneNumber;
    @SerializedName("supportsDifferentLastPaymentAmount")
    private Boolean mSupportsDifferentLastPaymentAmount;
    @SerializedName("supportsFixedNumberOfPayments")
    private Boolean mSupportsFixedNumberOfPayments;
    @SerializedName("supportsMultiplePaymentRules")
    private Boolean mSupportsMultiplePaymentRules;
    @SerializedName("supportsEditablePaymentRuleEmail")
    private Boolean mSupportsEditablePaymentRuleEmail;
    @SerializedName("supportsPaymentDateBeforeDueDate")
    private Boolean mSupportsPaymentDateBeforeDueDate;
    @SerializedName("supportsPaymentDateOnDueDate")
    private Boolean mSupportsPaymentDateOnDueDate;
    @SerializedName("supportsPaymentEndDate")
    private Boolean mSupportsPaymentEndDate;
    /**
     * Starts as an empty list, so an absent key leaves it empty, and that fails the completeness
     * check.
     */
    @SerializedName("automaticPaymentAmountTypes")
    private List<String> mAutomaticPaymentAmountTypes = new ArrayList<>();
    @SerializedName("supportsExpeditedPaymentOptions")
    private Boolean mSupportsExpeditedPaymentOptions;
    /**
     * Kept as raw text and parsed only on demand by getEBillEnrollmentScriptURL.
     */
    @SerializedName("eBillEnrollmentScriptURL")
    private String mEBillEnrollmentScriptURL;
    //endregion

   //region Getters
    public List<String> getAutomaticPaymentAmountTypes() {
        return mAutomaticPaymentAmountTypes;
    }

    /**
     * Reaches through the memo configuration to its validator. After postDeSerialization this is
     * either the configured pattern or the default.
     */
    public String getMemoValidatorPattern() {
        return mMemoConfiguration.getValidators().getPattern();
    }

    public BillPaymentRulesConfig getRules() {
        return mRules;
    }

    public BillPayAddPayeeConfig getAddPayee(){
        return this.mAddPayee;
    }

    public String getPaymentDateModel() {
        return mPaymentDateModel;
    }

    public BillPayRegistrationConfig getRegistration(){
        return this.mRegistration;
    }

    public boolean isShutOffSwitch(){
        return mShutOffSwitch;
    }

    public Boolean getShowDisclosures() {
        return mShowDisclosures;
    }

    public LocalizationLabel getSuccessMessage(){
        return mSuccessMessage;
    }

    /**
     * True only when the payment date model is non-empty, all nine listed Boolean flags are
     * non-null, and at least one automatic payment amount type arrived. showDisclosures, the
     * shut-off switch and the eBill URL are not checked. Example: a payload that lacks only
     * supportsPaymentEndDate returns false.
     */
    public boolean isCompleteConfigurationReceived(){
        return (
                !TextUtils.isEmpty(mPaymentDateModel) &&
                        mRequiresPayeePhoneNumber != null &&
                        mSupportsDifferentLastPaymentAmount != null &&
                        mSupportsFixedNumberOfPayments != null &&
                        mSupportsMultiplePaymentRules != null &&
                        mSupportsEditablePaymentRuleEmail != null &&
                        mSupportsPaymentDateBeforeDueDate != null &&
                        mSupportsPaymentDateOnDueDate != null &&
                        mSupportsPaymentEndDate != null &&
                        !mAutomaticPaymentAmountTypes.isEmpty() &&
                        mSupportsExpeditedPaymentOptions != null);
    }

    /**
     * Parses the stored string on every call. A malformed value is logged under TAG and null is
     * returned, so callers must handle null.
     */
    public URL getEBillEnrollmentScriptURL() {
        URL url;
        try {
            url = new URL(mEBillEnrollmentScriptURL);
        } catch (MalformedURLException exception) {
            AppUtils.logMessage(TAG, exception.getMessage());
            url = null;
        }
        return url;
    }

    public Boolean requiresPayeePhoneNumber() {
        return mRequiresPayeePhoneNumber;
    }

    public Boolean supportsDifferentLastPaymentAmount() {
        return mSupportsDifferentLastPaymentAmount;
    }

    public Boolean supportsPaymentEndDate() {
        return mSupportsPaymentEndDate;
    }

    public Boolean supportsFixedNumberOfPayments() {
        return mSupportsFixedNumberOfPayments;
    }

    public Boolean supportsMultiplePaymentRules() {
        return mSupportsMultiplePaymentRules;
    }

    public Boolean supportsEditablePaymentRuleEmail() {
        return mSupportsEditablePaymentRuleEmail;
    }

    /**
     * Named differently from its field: it returns the supportsPaymentDateBeforeDueDate value.
     */
    public Boolean supportsDaysBeforeDueDate() {
        return mSupportsPaymentDateBeforeDueDate;
    }

    /**
     * Returns the supportsPaymentDateOnDueDate value.
     */
    public Boolean supportsOnDueDate() {
        return mSupportsPaymentDateOnDueDate;
    }

    public Boolean supportsExpeditedPaymentOptions() {
        return mSupportsExpeditedPaymentOptions;
    }
    //endregion

    //region IPostConvertible

    @Override
    public void postDeSerialization() {
        // Fall back to the default memo pattern when the configured one does not compile
        String emailRegEx = getMemoValidatorPattern();
        Context c = AppUtils.appContext;
        boolean isValid = false;
        // Compiling serves only as a validity test; the compiled Pattern is discarded.
        try {
            Pattern.compile(emailRegEx);
            isValid = true;
        } catch (PatternSyntaxException ignored) {
            // do nothing
        }
        // Overwrites the validator in place, so later getMemoValidatorPattern calls see the
        // default, which allows up to 50 characters from a fixed set. Example: a configured "[abc"
        // throws PatternSyntaxException and is replaced.
        if (!isValid) {
            mMemoConfiguration.getValidators().setPattern("^[a-zA-Z0-9-)(.$ %=+]{0,50}$");
        }
    }

    //endregion

    //region Bill Pay Configuration Classes

    public static class BillPayRegistrationConfig {
        /**
         * Null when the url key is absent; a missing registration object leaves this default
         * instance with a null url.
         */
        @SerializedName("url")
        private String url;

        public String getUrl(){
            return this.url;
        }
    }

    public static class BillPayAddPayeeConfig {
        /**
         * Separate from the top-level shut-off switch; false when absent.
         */
        @SerializedName("shutOffSwitch")
        private boolean shutOffSwitch;

        public boolean isShutOffSwitch(){
            return shutOffSwitch;
        }
    }

    public static class BillPaymentRulesConfig {
        /**
         * Limits are kept as decimal strings; the defaults 1.00 and 99999.99 apply when the
         * payment object omits them.
         */
        @SerializedName("minimum")
        private String minimum = "1.00";
        @SerializedName("maximum")
        private String maximum = "99999.99";

        public String getMinimum() {
            return minimum;
        }

        public String getMaximum() {
            return maximum;
        }
    }

    public enum BillPayPaymentModel {
        DELIVER_BY, SEND_ON
    }

    public static class MemoConfiguration {
        @SerializedName("validators")
        private Validator mValidators = new Validator();

        /**
         * Gson can call this private no-arg constructor by reflection, so the default Validator is
         * in place before fields are filled.
         */
        private MemoConfiguration() {}

        public Validator getValidators() {
            return mValidators;
        }

        public static class Validator {
            /**
             * Same string as the fallback in postDeSerialization. Changing only one copy makes a
             * missing pattern and an invalid pattern fall back to different values.
             */
            @SerializedName("pattern")
            private String mPattern = "^[a-zA-Z0-9-)(.$ %=+]{0,50}$";

            public String getPattern() {
                return mPattern;
            }

            /**
             * Used by postDeSerialization to install the fallback pattern.
             */
            public void setPattern(String pattern) {
                mPattern = pattern;
            }
        }
    }
    //endregion

}
