/*
 * Maps the transfer block of the user configuration JSON onto nested settings: loan overpayment,
 * intraFI recipients, memo validators, contextual messages, scheduled recurring transfers and two
 * localized messages. The constructor gives every nested object a default, so each top-level
 * getter returns an object. Fields inside those objects that have no default, such as maps and
 * lists, are null when their keys are absent.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class TransferConfiguration implements FeatureConfiguration
{
    @SerializedName ("successMessage")
    private LocalizationLabel mSuccessMessage;

    @SerializedName ("loanOverpayment")
    private LoanOverPaymentConfiguration mLoanOverPayment;

    @SerializedName ("intraFI")
    private IntraFITransferConfiguration mIntraFI;

    @SerializedName ("memo")
    private TransferMemoConfiguration mTransferMemoConfiguration;

    @SerializedName ("contextualMessages")
    private ContextualMessageConfiguration mContextualMessageConfiguration;

    @SerializedName ("scheduledRecurringTransfers")
    private ScheduledRecurringTransfersConfiguration mScheduledRecurringTransfersConfiguration;

    @SerializedName ("confirmationMessage")
    private LocalizationLabel mConfirmationMessage;

    /**
     * Primitive, so it is false when the key is missing.
     */
    @SerializedName("useTotalTransferCountForRegD")
    private boolean useTotalTransferCountForRegD;

    public LocalizationLabel getSuccessMessage()
    {
        return mSuccessMessage;
    }

    public LoanOverPaymentConfiguration getLoanOverPayment()
    {
        return mLoanOverPayment;
    }

    public IntraFITransferConfiguration getIntraFITransfer()
    {
        return mIntraFI;
    }

    public TransferMemoConfiguration getTransferMemoConfiguration()
    {
        return mTransferMemoConfiguration;
    }

    public ContextualMessageConfiguration getContextualMessageConfiguration()
    {
        return mContextualMessageConfiguration;
    }

    public ScheduledRecurringTransfersConfiguration getScheduledRecurringTransfersConfiguration()
    {
        return mScheduledRecurringTransfersConfiguration;
    }

    public LocalizationLabel getConfirmationMessage()
    {
        return mConfirmationMessage;
    }

    public boolean shouldUseTotalTransferCountForRegD()
    {
        return useTotalTransferCountForRegD;
    }

    /**
     * The nested defaults let callers chain calls such as getIntraFITransfer().isEnabled() without
     * null checks when a section is absent.
     */
    public TransferConfiguration()
    {
        mSuccessMessage = new LocalizationLabel();
        mLoanOverPayment = new LoanOverPaymentConfiguration();
        mIntraFI = new IntraFITransferConfiguration();
        mTransferMemoConfiguration = new TransferMemoConfiguration();
        mContextualMessageConfiguration = new ContextualMessageConfiguration();
        mScheduledRecurringTransfersConfiguration = new ScheduledRecurringTransfersConfiguration();
        mConfirmationMessage = new LocalizationLabel();
    }

    public static class LoanOverPaymentConfiguration
    {
        @SerializedName ("enabled")
        private boolean enabled;
        /**
         * Maps account-type keys to integers; it is null when the key is absent, since nothing
         * sets a default.
         */
        @SerializedName ("overpaymentOptionsByAccountType")
        private Map<String, Integer> overpaymentOptionsByAccountType;

        public boolean isEnabled()
        {
            return enabled;
        }

        public Map<String, Integer> getOverpaymentOptionsByAccountType()
        {
            return overpaymentOptionsByAccountType;
        }
    }

    /**
     * intraFI settings: an enabled flag, a provider type string and an optional add-recipients
     * link.
     */
    public static class IntraFITransferConfiguration
    {
        @SerializedName ("enabled")
        private boolean enabled;

        @SerializedName ("providerType")
        private String providerType;

        /**
         * Optional nested object that holds only a URL; it has no default.
         */
        @SerializedName ("addRecipients")
        private RecipientsURLConfiguration addRecipients;

        /**
         * Returns null both when the addRecipients object is absent and when its URL is.
         */
        public String getAddRecipientURL()
        {
            return addRecipients != null ? addRecipients.getUrl() : null;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        public String getProviderType()
        {
            return providerType;
        }
    }

    public static class RecipientsURLConfiguration
    {
        @SerializedName("url")
        private String url;

        public String getUrl()
        {
            return url;
        }
    }

    /**
     * One memo validator: a pattern string and its error messages, which are read from the JSON
     * key "label".
     */
    public static class ValidatorConfiguration
    {
        @SerializedName ("pattern")
        private String validatorPattern;

        @SerializedName ("label")
        private ValidatorErrorMessages validatorErrorMessages;

        public ValidatorErrorMessages getValidatorErrorMessages()
        {
            return validatorErrorMessages;
        }

        public String getValidatorPattern()
        {
            return validatorPattern;
        }
    }

    /**
     * Only the "en_US" entry of the label object is mapped; Gson ignores the other locale keys.
     */
    public static class ValidatorErrorMessages
    {
        @SerializedName ("en_US")
        private String englishErrorMessage;

        public String getEnglishErrorMessage()
        {
            return englishErrorMessage;
        }
    }

    /**
     * Memo settings: one enable flag for transfers in general, another for scheduled ones, plus
     * the validator list.
     */
    public static class TransferMemoConfiguration
    {
        @SerializedName ("enabled")
        private boolean transferMemoEnabled;

        @SerializedName ("scheduledEnabled")
        private boolean scheduledTransferMemoEnabled;

        /**
         * Null when the JSON gives no validators, because the empty constructor sets nothing.
         */
        @SerializedName ("validators")
        private List<ValidatorConfiguration> validators;

        public List<ValidatorConfiguration> getValidators()
        {
            return validators;
        }

        public boolean isScheduledTransferMemoEnabled()
        {
            return scheduledTransferMemoEnabled;
        }

        public boolean isTransferMemoEnabled()
        {
            return transferMemoEnabled;
        }

        public TransferMemoConfiguration()
        {

        }
    }

    /**
     * Flags and frequency names for scheduled recurring transfers; the "enabled" key is exposed
     * through isSRTEnabled.
     */
    public static class ScheduledRecurringTransfersConfiguration
    {
        @SerializedName ("enabled")
        private boolean enabled;
        @SerializedName ("frequencies")
        private List<String> frequencies;
        /**
         * Read from the JSON key "shouldVerifyFees", not from a key matching the field name.
         */
        @SerializedName ("shouldVerifyFees")
        private boolean verifyFees;

        public List<String> getFrequencies()
        {
            return frequencies;
        }

        public boolean isSRTEnabled()
        {
            return enabled;
        }

        public boolean shouldVerifyFees()
        {
            return verifyFees;
        }
    }

    public static class ContextualMessageConfiguration
    {
        @SerializedName ("enabled")
        private boolean contextMessageEnabled;

        /**
         * Keyed by account type; each value supplies its own message through
         * getSupportedLocaleMessage.
         */
        @SerializedName ("toAccountMessagesByAccountType")
        private Map<String, ContextualMessageAccountConfiguration> toAccountMessagesByAccountType;

        /**
         * Returns null when the map is absent, the key is missing or the message is empty, so
         * callers test only for null. Example: a present key whose message is "" gives null, and
         * one whose message is "Check limits" gives "Check limits".
         */
        public String getContextualMessagesByAccountType(String accountType)
        {
            String contextualMessage = null;
            if (toAccountMessagesByAccountType != null && toAccountMessagesByAccountType.containsKey(accountType))
            {
                ContextualMessageAccountConfiguration contextualMessageAccountConfiguration = toAccountMessagesByAccountType.get(accountType);
                String supportedLocaleMessage = contextualMessageAccountConfiguration.getSupportedLocaleMessage();
                contextualMessage = TextUtils.isEmpty(supportedLocaleMessage) ? null : supportedLocaleMessage;
            }
            return contextualMessage;
        }

        public boolean isContextMessageEnabled()
        {
            return contextMessageEnabled;
        }

        public ContextualMessageConfiguration()
        {

        }
    }
}
