/*
 * Carries the accounts screen settings read from JSON: header and background image and color
 * settings, history sections, field suppression and ordering lists, masking and visibility flags,
 * optional text labels and broker URL templates. Each label getter returns the configured text
 * when it is present and non-empty, and otherwise a bundled string resource. After
 * deserialization, postDeSerialization creates the two image caches if needed and starts
 * prefetching the background and header logo images.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.google.gson.annotations.SerializedName;

import app.ui.widget.AccountBackgroundImageCache;
import app.ui.widget.AccountHeaderLogoImageCache;
import app.banking.helpers2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountsConfiguration implements FeatureConfiguration, PostConversionAdapterFactory.IPostConvertible {
    public static final String LOAN_PAYOFF_AMOUNT = "payoffamount";

    /**
     * Nested objects start as empty instances, so their getters return null only if the JSON sets
     * the key to null.
     */
    @SerializedName("backgroundImage")
    private AccountBackgroundImageConfiguration mBackgroundImageConfig = new AccountBackgroundImageConfiguration();

    @SerializedName("headerLogoImage")
    private AccountHeaderLogoImageConfiguration mHeaderLogoImageConfig = new AccountHeaderLogoImageConfiguration();
    
    @SerializedName("headerBackgroundColor")
    private ColorConfiguration mHeaderBackgroundColorConfig = new ColorConfiguration();
    
    @SerializedName("headerIconColor")
    private ColorConfiguration mHeaderIconColorConfig = new ColorConfiguration();
    
    @SerializedName("historySections")
    private HistorySectionsConfiguration mHistorySectionConfiguration = new HistorySectionsConfiguration();

    /**
     * Field names and account order as plain strings. Both default to empty lists, and
     * getSuppressedFields and getOrder return the stored lists themselves.
     */
    @SerializedName("suppressedFields")
    private List<String> suppressedFields = new ArrayList<>();

    /**
     * A single masking switch; the list below names account types separately, and this class does
     * not combine the two.
     */
    @SerializedName("maskAccountNumbers")
    private boolean mMaskAccountNumbers;

    @SerializedName("maskAccountNumbersForAccountTypes")
    private List<String> mMaskAccountNumbersForAccountTypes = new ArrayList<>();

    @SerializedName("showPastDue")
    private boolean mShowPastDue;

    @SerializedName("showPastDueWarningIcon")
    private boolean mShowPastDueWarningIcon;

    @SerializedName("showCashAdvanceAmounts")
    private boolean mShowCashAdvanceAmounts;

    /**
     * Label fields have no initializer, so a missing key leaves them null; the getters treat null
     * and empty text the same way.
     */
    @SerializedName("interestLabel")
    private LocalizationLabel mInterestLabel;

    @SerializedName("accruedInterestLabel")
    private LocalizationLabel mAccruedInterestLabel;

    @SerializedName("pastDueInterestLabel")
    private LocalizationLabel mPastDueInterestLabel;

    @SerializedName("availableCashAdvanceLabel")
    private LocalizationLabel mAvailableCashAdvanceLabel;

    @SerializedName("cashAdvanceLimitLabel")
    private LocalizationLabel mCashAdvanceLimitLabel;

    @SerializedName("overdraftLimitLabel")
    private LocalizationLabel mOverdraftLimitLabel;

    @SerializedName("hideMemberNumber")
    private boolean mHideMemberNumber;

    /**
     * Both templates are returned unchanged and are null when their keys are absent.
     */
    @SerializedName("externalBrokerUrlTemplate")
    private String externalBrokerUrlTemplate;

    @SerializedName("externalBrokerFlexibleUrlTemplate")
    private String mExternalBrokerFlexibleUrlTemplate;

    @SerializedName("order")
    private List<String> order = new ArrayList<>();

    /**
     * Example: if accruedInterestLabel is present but its string is empty, the resource
     * account_details_accrued_interest_label is returned instead.
     */
    public String getAccruedInterestLabel() {
        return (mAccruedInterestLabel != null && !AppUtils.isEmptyString(mAccruedInterestLabel.getString())) ?
                mAccruedInterestLabel.getString() :
                AppUtils.getStringResource(R.string.account_details_accrued_interest_label);
    }

    public String getAvailableCashAdvanceLabel() {
        return (mAvailableCashAdvanceLabel != null && !AppUtils.isEmptyString(mAvailableCashAdvanceLabel.getString())) ?
                mAvailableCashAdvanceLabel.getString() :
                AppUtils.getStringResource(R.string.account_details_available_cash_advance_label);
    }

    public AccountBackgroundImageConfiguration getBackgroundImageConfig() {
        return mBackgroundImageConfig;
    }

    public String getCashAdvanceLimitLabel() {
        return (mCashAdvanceLimitLabel != null && !AppUtils.isEmptyString(mCashAdvanceLimitLabel.getString())) ?
                mCashAdvanceLimitLabel.getString() :
                AppUtils.getStringResource(R.string.account_details_cash_advance_limit_label);
    }

    public String getExternalBrokerFlexibleUrlTemplate() {
        return mExternalBrokerFlexibleUrlTemplate;
    }

    public String getExternalBrokerUrlTemplate() {
        return externalBrokerUrlTemplate;
    }

    public ColorConfiguration getHeaderBackgroundColorConfig() {
        return mHeaderBackgroundColorConfig;
    }

    public ColorConfiguration getHeaderIconColorConfig() {
        return mHeaderIconColorConfig;
    }

    public AccountHeaderLogoImageConfiguration getHeaderLogoImageConfig() {
        return mHeaderLogoImageConfig;
    }

    public HistorySectionsConfiguration getHistorySectionConfiguration() {
        return mHistorySectionConfiguration;
    }

    /**
     * Follows the same fallback rule as the other label getters, with
     * account_details_interest_label as the default text.
     */
    public String getInterestLabel() {
        return (mInterestLabel != null && !AppUtils.isEmptyString(mInterestLabel.getString())) ?
                mInterestLabel.getString() :
                AppUtils.getStringResource(R.string.account_details_interest_label);
    }

    public List<String> getMaskAccountNumbersForAccountTypes() {
        return mMaskAccountNumbersForAccountTypes;
    }

    public List<String> getOrder() {
        return order;
    }

    /**
     * Falls back to account_details_overdraft_limit_amount_label when no overdraft text is
     * configured.
     */
    public String getOverdraftLimitLabel() {
        return (mOverdraftLimitLabel != null && !AppUtils.isEmptyString(mOverdraftLimitLabel.getString())) ?
                mOverdraftLimitLabel.getString() :
                AppUtils.getStringResource(R.string.account_details_overdraft_limit_amount_label);
    }

    /**
     * Past-due interest text comes from configuration, or from
     * account_details_past_due_interest_amount_label by default.
     */
    public String getPastDueInterestLabel() {
        return (mPastDueInterestLabel != null && !AppUtils.isEmptyString(mPastDueInterestLabel.getString())) ?
                mPastDueInterestLabel.getString() :
                AppUtils.getStringResource(R.string.account_details_past_due_interest_amount_label);
    }

    public List<String> getSuppressedFields() {
        return suppressedFields;
    }

    /**
     * Each cache is created through its static instance field the first time it is needed, then
     * given the parsed image URL. AppUtils.parseUrl decides what an absent or malformed URL
     * becomes.
     */
    @Override
    public void postDeSerialization() {
        if (AccountBackgroundImageCache.instance == null) {
            AccountBackgroundImageCache.instance = new AccountBackgroundImageCache();
        }

        AccountBackgroundImageCache.instance.prefetch(AppUtils.parseUrl(mBackgroundImageConfig.getUrl()));

        if (AccountHeaderLogoImageCache.instance == null) {
            AccountHeaderLogoImageCache.instance = new AccountHeaderLogoImageCache();
        }

        AccountHeaderLogoImageCache.instance.prefetch(AppUtils.parseUrl(mHeaderLogoImageConfig.getUrl()));
    }

    /**
     * Replaces the history section settings wholesale; nothing is merged with the deserialized
     * value.
     */
    public void setHistorySectionConfiguration(final HistorySectionsConfiguration historySectionConfiguration) {
        mHistorySectionConfiguration = historySectionConfiguration;
    }

    /**
     * Each boolean flag is false when its key is absent, because Gson leaves primitive fields at
     * their zero value.
     */
    public boolean shouldHideMemberNumber() {
        return mHideMemberNumber;
    }

    public boolean shouldMaskAccountNumbers() {
        return mMaskAccountNumbers;
    }

    public boolean shouldShowCashAdvanceAmounts() {
        return mShowCashAdvanceAmounts;
    }

    public boolean shouldShowPastDue() {
        return mShowPastDue;
    }

    public boolean shouldShowPastDueWarningIcon() {
        return mShowPastDueWarningIcon;
    }
}
