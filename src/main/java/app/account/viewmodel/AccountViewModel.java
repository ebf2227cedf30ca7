/*
 * Wraps a banking-library Account for the account-detail screens. The constructor converts the
 * account into a DTO, builds display settings and a suppression list from the user's
 * AccountsConfiguration, and asks the shared account manager for a NativeAccount. Screens then
 * read the header text, the past-due flag and the summary rows from that NativeAccount, and each
 * row is wrapped in an AttributeItem. Each AttributeItem calls back into the outer instance to map
 * its raw label to a localized string and to format its raw value as currency, date or percentage,
 * chosen by the key's ordinal. If conversion fails, nativeAccount stays null and the readers
 * return empty, false or null results instead of throwing.
 */
package app.account.viewmodel;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.di.cmf.accounts.AccountConfig;
import com.di.cmf.accounts.AccountDto;
import com.di.cmf.accounts.AccountManagerProvider;
import com.di.cmf.accounts.AccountNumber;
import com.di.cmf.accounts.AccountType;
import com.di.cmf.accounts.DisplayFlag;
import com.di.cmf.accounts.NativeAccount;
import com.di.cmf.accounts.NativeAccountAttribute;
import com.di.cmf.accounts.NativeAccountAttributeKey;
import com.di.cmf.accounts.NativeAccountAttributes;
import com.di.cmf.accounts.NativeSuppressedAttributes;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.sso.BankingUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the source Account and the NativeAccount converted from it. Methods that work from the
 * converted account check nativeAccount for null, while label and colour logic reads accountRef
 * directly.
 */
public class AccountViewModel {

    /**
     * Maps lowercase configuration field names to attribute keys, filled once in the static block
     * and shared by all instances. buildSuppressedAttributes lowercases each configured name
     * before the lookup, so every key added here must be lowercase or it will never match.
     */
    public static final Map<String, NativeAccountAttributeKey> attributeKeyMap = new HashMap<>();
    public NativeAccount nativeAccount;
    public Account accountRef;

    static {
        //populate the map
        attributeKeyMap.put("achid", NativeAccountAttributeKey.ACH_NUMBER);
        attributeKeyMap.put("annualpercentageyield", NativeAccountAttributeKey.ANNUAL_PERCENTAGE_YIELD);
        attributeKeyMap.put("interestrate", NativeAccountAttributeKey.INTEREST_RATE);
        attributeKeyMap.put("lastinterestpaid", NativeAccountAttributeKey.LAST_INTEREST_PAYMENT_AMOUNT);
        attributeKeyMap.put("lastprincipalpaid", NativeAccountAttributeKey.LAST_PRINCIPAL_PAYMENT_AMOUNT);
        attributeKeyMap.put("loanterm", NativeAccountAttributeKey.TERM);
        attributeKeyMap.put("micrnumber", NativeAccountAttributeKey.MICR_NUMBER);
        attributeKeyMap.put("overdraftaccountnum", NativeAccountAttributeKey.OVERDRAFT_ACCOUNT_NUMBER);
        attributeKeyMap.put("overdraftavailableamount", NativeAccountAttributeKey.OVERDRAFT_AVAILABLE_AMOUNT);
        attributeKeyMap.put("overdraftlimit", NativeAccountAttributeKey.OVERDRAFT_LIMIT);
        attributeKeyMap.put("payoffamount", NativeAccountAttributeKey.PAYOFF_AMOUNT);
        attributeKeyMap.put("rtn", NativeAccountAttributeKey.ROUTING_NUMBER);
        attributeKeyMap.put("averagedailybalance", NativeAccountAttributeKey.AVERAGE_DAILY_BALANCE_AMOUNT);
    }

    /**
     * Converts the account at construction time, so every later reader works from the same
     * NativeAccount snapshot; changes to the Account after this point are not reflected.
     */
    public AccountViewModel(Account account) {
        this.accountRef = account;


        NativeAccount temp;

        try {
            // The account manager is a static field shared across the app; the first instance that
            // finds it null creates it, and later instances reuse it.
            if (BankingHelper.accountManager == null)
                BankingHelper.accountManager = AccountManagerProvider.getInstance();

            // Java evaluates the arguments left to right, so the DTO is built before the
            // configuration and the suppression list. Any exception thrown by these helpers or by
            // the conversion lands in the catch below.
            temp = BankingHelper.accountManager.toNativeAccount(toAccountDto(accountRef), createAccountConfig(), buildSuppressedAttributes());
        } catch (Exception e) {
            // A failure is logged and turned into a null NativeAccount, so a bad account does not
            // abort construction.
            AppUtils.logMessage("AccountViewModel", "Failed to load NativeAccount object.");
            temp = null;
        }
        // nativeAccount may be null after construction; getAccountHeader, isAccountPastDue,
        // getSummaryItems and getAdditionalAttributes check for that.
        this.nativeAccount = temp;
    }

    /**
     * Returns null when conversion failed, so callers have to check before using the result.
     */
    public final NativeAccountAttributes getAdditionalAttributes() {
        return nativeAccount != null ? nativeAccount.getAdditionalAttributes() : null;
    }


    /**
     * Maps the library's raw attribute label to a display string. Most labels map to a fixed
     * string resource. Some use wording from AccountsConfiguration, and unknown labels pass
     * through unchanged.
     */
    public final String getAttributeLabel(NativeAccountAttribute attribute) {
        String label;

        // The raw label must not be null, because a switch on a null String throws
        // NullPointerException. Matching is exact and case-sensitive.
        switch (attribute.getLabel()) {
            case "Balance":
                label = AppUtils.getString(R.string.account_details_balance_amount_label);
                break;
            case "Outstanding":
                label = AppUtils.getString(R.string.account_details_outstanding_amount_label);
                break;
            case "MinimumDueAmount":
                label = AppUtils.getString(R.string.account_details_minimum_due_amount_label);
                break;
            case "Available":
                label = AppUtils.getString(R.string.account_details_available_balance_label);
                break;
            case "AverageDailyBalance":
                label = AppUtils.getString(R.string.account_details_average_daily_balance_label);
                break;
            case "StatementBalance":
                label = AppUtils.getString(R.string.account_details_statement_balance_label);
                break;
            case "InterestRate":
                // For DEPOSIT and INVESTMENT accounts, the configured interest wording is put into
                // a format string. Other categories get the fixed generic label.
                if (isInterestBearing(accountRef)) {
                    // Only this case capitalizes the configured interest label. For example, a
                    // configured "dividend" becomes "Dividend" here but is passed as stored to the
                    // other configurable interest labels.
                    label = AppUtils.getFormattedString(R.string.account_details_configurable_interest_rate_label, org.apache.commons.lang3.StringUtils.capitalize(getAccountsConfiguration().getInterestLabel()));
                } else {
                    label = AppUtils.getString(R.string.account_details_interest_rate_label);
                }
                break;
            case "InterestYearToDate":
                if (isInterestBearing(accountRef)) {
                    label = AppUtils.getFormattedString(R.string.account_details_configurable_ytd_interest_label, getAccountsConfiguration().getInterestLabel());
                } else {
                    label = AppUtils.getString(R.string.account_details_ytd_interest_label);
                }
                break;
            case "LastDividendAmount":
                if (isInterestBearing(accountRef)) {
                    label = AppUtils.getFormattedString(R.string.account_details_configurable_last_dividend_amount_label, getAccountsConfiguration().getInterestLabel());
                } else {
                    label = AppUtils.getString(R.string.account_details_last_dividend_amount_label);
                }
                break;
            case "CashAdvanceLimit":
                // StringUtils.capitalize upper-cases only the first character, so "cash advance
                // limit" becomes "Cash advance limit". getAccountsConfiguration never returns
                // null, so this lookup always has a configuration object.
                label = org.apache.commons.lang3.StringUtils.capitalize(getAccountsConfiguration().getCashAdvanceLimitLabel());
                break;
            case "AvailableCashAdvance":
                label = org.apache.commons.lang3.StringUtils.capitalize(getAccountsConfiguration().getAvailableCashAdvanceLabel());
                break;
            case "OverdraftLimit":
                label = org.apache.commons.lang3.StringUtils.capitalize(getAccountsConfiguration().getOverdraftLimitLabel());
                break;
            case "PastDueAmount":
                label = AppUtils.getString(R.string.account_details_past_due_amount_label);
                break;
            case "PastDueInterestAmount":
                label = org.apache.commons.lang3.StringUtils.capitalize(getAccountsConfiguration().getPastDueInterestLabel());
                break;
            case "PastDuePrincipalAmount":
                label = AppUtils.getString(R.string.account_details_past_due_principal_amount_label);
                break;
            case "Current":
                label = AppUtils.getString(R.string.account_details_current_balance_label);
                break;
            case "EscrowBalance":
                label = AppUtils.getString(R.string.account_details_escrow_balance_amount_label);
                break;
            case "EscrowInterestEarned":
                label = AppUtils.getString(R.string.account_details_escrow_interest_earned_amount_label);
                break;
            case "EscrowYearToDateTax":
                label = AppUtils.getString(R.string.account_details_escrow_ytd_taxes_amount_label);
                break;
            case "EscrowYearToDateInterest":
                label = AppUtils.getString(R.string.account_details_escrow_ytd_interest_amount_label);
                break;
            case "EscrowPriorYearToDateInterest":
                label = AppUtils.getString(R.string.account_details_escrow_prior_year_interest_amount_label);
                break;
            case "EscrowPriorYearToDateTax":
                label = AppUtils.getString(R.string.account_details_escrow_prior_year_taxes_amount_label);
                break;
            // This label contains a space, unlike the others, and must match the raw label
            // exactly.
            case "Available Credit":
                label = AppUtils.getString(R.string.account_details_available_credit_label);
                break;
            case "OverdraftAvailableAmount":
                label = AppUtils.getString(R.string.account_details_overdraft_balance_label);
                break;
            case "PayOffAmount":
                label = AppUtils.getString(R.string.account_details_pay_off_amount_label);
                break;
            case "PayoffByDate":
                label = AppUtils.getString(R.string.account_details_pay_off_date_label);
                break;
            case "LineOfCreditLimit":
                label = AppUtils.getString(R.string.account_details_credit_limit_amount_label);
                break;
            case "LastInterestPaymentAmount":
                label = AppUtils.getString(R.string.account_details_last_interest_paid_amount_label);
                break;
            case "LastInterestPaymentDate":
                if (isInterestBearing(accountRef)) {
                    label = AppUtils.getFormattedString(R.string.account_details_configurable_last_interest_paid_date_label, getAccountsConfiguration().getInterestLabel());
                } else {
                    label = AppUtils.getString(R.string.account_details_last_interest_paid_date_label);
                }
                break;
            case "LateChargesDue":
                label = AppUtils.getString(R.string.account_details_late_fee);
                break;
            case "AccruedInterest":
                if (isInterestBearing(accountRef)) {
                    label = AppUtils.getFormattedString(R.string.account_details_configurable_accrued_interest_label, getAccountsConfiguration().getInterestLabel());
                } else {
                    // Non-interest-bearing loans use the configured accrued-interest label as
                    // stored, without capitalization. All other categories get the fixed resource
                    // string.
                    label = accountRef.getAccountCategoryEnum() == Account.AccountCategoryEnum.LOAN ? getAccountsConfiguration().getAccruedInterestLabel() : AppUtils.getString(R.string.account_details_accrued_interest_label);
                }
                break;
            case "Type":
                label = AppUtils.getString(R.string.account_details_account_type_label);
                break;
            case "PrincipalBalance":
                label = AppUtils.getString(R.string.account_details_principal_balance_amount_label);
                break;
            case "LastPrincipalPaymentAmount":
                label = AppUtils.getString(R.string.account_details_last_principal_amount_label);
                break;
            case "EscrowTaxDueDate":
                label = AppUtils.getString(R.string.account_details_escrow_taxes_due_date_label);
                break;
            case "IssueAmount":
                label = AppUtils.getString(R.string.account_details_issued_amount_label);
                break;
            case "IssueDate":
                label = AppUtils.getString(R.string.account_details_issue_date_label);
                break;
            case "MaturityDate":
                label = AppUtils.getString(R.string.account_details_maturity_date_label);
                break;
            case "DueDate":
                label = AppUtils.getString(R.string.account_details_due_date_label);
                break;
            case "DueAmount":
                label = AppUtils.getString(R.string.account_details_amount_due_amount_label);
                break;
            case "PastDueDate":
                label = AppUtils.getString(R.string.account_details_past_due_date_label);
                break;
            case "Term":
                label = AppUtils.getString(R.string.account_details_loan_term_label);
                break;
            case "LoanOriginationDate":
                label = AppUtils.getString(R.string.account_details_loan_origination_date_label);
                break;
            case "LoanOriginalAmount":
                label = AppUtils.getString(R.string.account_details_loan_original_amount_label);
                break;
            case "StatementStartDate":
                label = AppUtils.getString(R.string.account_details_statement_start_date_label);
                break;
            case "StatementEndDate":
                label = AppUtils.getString(R.string.account_details_statement_end_date_label);
                break;
            case "ShowPastDueWarningIcon":
                // The warning-icon attribute gets an empty label rather than falling through to
                // its raw label.
                label = "";
                break;
            case "OverdraftAccountNumber":
                label = AppUtils.getString(R.string.account_details_overdraft_account_number_label);
                break;
            case "AnnualPercentageYield":
                label = AppUtils.getString(R.string.account_details_annual_percentage_yield_label);
                break;
            case "AchNumber":
                label = AppUtils.getString(R.string.account_details_ach_number_label);
                break;
            case "RoutingNumber":
                label = AppUtils.getString(R.string.account_details_routing_number_label);
                break;
            case "MicrNumber":
                label = AppUtils.getString(R.string.account_details_micr_number_label);
                break;
            case "InterestPriorYearToDate":
                if (isInterestBearing(accountRef)) {
                    label = AppUtils.getFormattedString(R.string.account_details_configurable_prior_year_interest_label, getAccountsConfiguration().getInterestLabel());
                } else {
                    label = AppUtils.getString(R.string.account_details_prior_year_interest_label);
                }
                break;
            case "MasterAccountNumber":
                label = AppUtils.getString(R.string.account_details_master_account_number_label);
                break;
            case "CreditLineNumber":
                label = AppUtils.getString(R.string.account_details_credit_line_number_label);
                break;
            case "Number":
                label = AppUtils.getString(R.string.account_details_account_number_label);
                break;
            case "NoteNumber":
                label = AppUtils.getString(R.string.account_details_note_number_label);
                break;

            case "Transfers":
                label = AppUtils.getString(R.string.account_details_transfers_usage_label);
                break;
            default:
                // Unknown labels are returned as they came from the library, so a new attribute
                // still shows text without a new case.
                label = attribute.getLabel();
                break;
        }

        return label;
    }

    /**
     * Builds a single space-joined header line from the name, holder and number. It returns an
     * empty string when conversion failed.
     */
    public String getAccountHeader() {
        if (nativeAccount == null) {
            return "";
        }
        ArrayList<String> account_details = new ArrayList<>(4);
        String accountName = nativeAccount.getName();
        if (!AppUtils.isEmptyString(accountName)) {
            // The name is upper-cased with the default locale.
            account_details.add(accountName.toUpperCase());
        }

        String holder = nativeAccount != null && nativeAccount.getAccountHolder() != null
                ? nativeAccount.getAccountHolder()
                : "";
        // The holder and the "|" divider are added together, so the divider appears only when
        // there is a holder.
        if (!AppUtils.isEmptyString(holder)) {
            account_details.add(holder);
            account_details.add("|");
        }
        String accountNumber = nativeAccount.getAccountNumber();
        if (!AppUtils.isEmptyString(accountNumber)) {
            account_details.add(accountNumber);
        }
        // For example, name "Savings", holder "Joint" and number "x1234" give "SAVINGS Joint |
        // x1234". With no holder the result is "SAVINGS x1234", and with no number it is "SAVINGS
        // Joint |".
        return String.join(" ", account_details);
    }

    /**
     * Chooses a formatting rule from the ordinal of the attribute's key. Changing the order of
     * constants in NativeAccountAttributeKey would send values to the wrong rule, so the case
     * lists must be updated with the enum.
     */
    public final String formatAttributeValue(NativeAccountAttribute attribute) {
        String attributeValue = attribute.getValue();

        // Cases are NativeAccountAttributeKey ordinals
        switch (attribute.getType().ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 12:
            case 15:
            case 21:
            case 22:
            case 23:
            case 25:
            case 26:
            case 27:
            case 28:
            case 33:
            case 34:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
            case 46:
            case 47:
            case 49:
            case 50:
            case 51:
            case 52:
            case 55:
            case 56:
            case 57:
                // These ordinals are amounts and go through the app's currency formatter.
                attributeValue = AppUtils.formatCurrency(attributeValue);
                break;
            case 5:
            case 11:
            case 13:
            case 24:
            case 31:
            case 32:
            case 35:
            case 41:
            case 44:
            case 48:
                // Null or blank dates become an empty string without an attempt to parse them.
                if (attributeValue != null && !attributeValue.trim().isEmpty()) {
                    try {

                        // The input must start with the year-month-day-hour:minute form. For
                        // example, "2019-01-29-10:30" parses, and SimpleDateFormat ignores any
                        // trailing text after the matched pattern.
                        Date date = new SimpleDateFormat("yyyy-MM-dd-hh:mm", Locale.US).parse(attributeValue);
                        attributeValue = CommonUtils.formatDateWithPattern(date, "MMM d, yyyy"); // e.g. Jan 29, 2019
                    } catch (ParseException e) {
                        AppUtils.logMessage("AccountHelper", "Unable to parse : ");
                        // Unparseable dates are shown as empty rather than as the raw string.
                        attributeValue = "";
                    }
                } else {
                    attributeValue = "";
                }
                break;
            case 14:
            case 20:
                // The raw value is passed unchanged into a format string that appends a
                // percentage, so "2.5" is not rescaled.
                attributeValue = AppUtils.getFormattedString(R.string.account_details_concat_percentage_to_value, attributeValue);
                break;
            // Ordinals in no group keep their raw value, which may be null.
            default:
                //do nothing
        }


        return attributeValue;
    }

    /**
     * Inner class, so each item keeps a reference to its outer view model. Labels, formatting and
     * colours therefore use that instance's accountRef and configuration.
     */
    public final class AttributeItem {

        public NativeAccountAttribute attribute;

        public AttributeItem(NativeAccountAttribute attribute) {
            this.attribute = attribute;
        }

        public String getLabel() {
            return getAttributeLabel(attribute);
        }

        /**
         * Returns the same text as getLabel.
         */
        public String getTitle() {
            return getAttributeLabel(attribute);
        }

        /**
         * Formats on every call; nothing is cached.
         */
        public String getFormattedValue() {
            return formatAttributeValue(attribute);
        }

        public NativeAccountAttributeKey getType() {
            return attribute.getType();
        }

        /**
         * Returns the primary colour only when the attribute is the available balance, the raw
         * value has no minus sign and the category is DEPOSIT or INVESTMENT, ignoring case. All
         * other cases get the secondary colour.
         */
        public int getAvailableBalanceColor() {
            int colorId = R.color.account_secondary_amount;
            // The check reads the raw value, not the formatted one, and calls contains on it, so
            // the value must not be null. Items from getSummaryItems other than separators already
            // have a non-empty value.
            if ((!attribute.getValue().contains("-")) && // Negative values keep the secondary color.
                    NativeAccountAttributeKey.AVAILABLE_BALANCE_AMOUNT == attribute.getType() && ("DEPOSIT".equalsIgnoreCase(accountRef.getCategory())
                    || "INVESTMENT".equalsIgnoreCase(accountRef.getCategory()))) {

                colorId = R.color.account_primary_amount;
            }
            return colorId;
        }

        /**
         * Same rule as the available-balance colour, applied to the current-balance key.
         */
        public int getCurrentBalanceColor() {
            int colorId = R.color.account_secondary_amount;
            if ((!attribute.getValue().contains("-")) && // Negative values keep the secondary color.
                    NativeAccountAttributeKey.CURRENT_BALANCE_AMOUNT == attribute.getType() && ("DEPOSIT".equalsIgnoreCase(accountRef.getCategory())
                    || "INVESTMENT".equalsIgnoreCase(accountRef.getCategory()))) {

                colorId = R.color.account_primary_amount;
            }
            return colorId;
        }

        /**
         * Builds spoken text for screen readers. Amounts are wrapped in accessibility phrases, and
         * everything else falls back to the visual formatting.
         */
        public String getAccessibilityValue() {
            String attributeValue = attribute.getValue();

            // Cases are NativeAccountAttributeKey ordinals
            switch (attribute.getType().ordinal()) {
                // Ordinal 1 gets its own available-balance phrase instead of the generic amount
                // phrase.
                case 1:
                    return AppUtils.getFormattedString(R.string.available_balance_amount_accessibility, BankingHelper.formatDisplayAmount(attributeValue));
                case 0:
                case 3:
                case 4:
                case 6:
                case 12:
                case 15:
                case 21:
                case 22:
                case 23:
                case 25:
                case 26:
                case 27:
                case 28:
                case 34:
                case 38:
                case 39:
                case 40:
                case 42:
                case 43:
                case 46:
                case 47:
                case 49:
                case 50:
                case 51:
                case 52:
                case 55:
                case 56:
                case 57:
                    // The currency ordinals, except 1, 2 and 33, use the generic amount phrase
                    // around BankingHelper's display amount.
                    return AppUtils.getFormattedString(R.string.amount_value_for_accessibility, BankingHelper.formatDisplayAmount(attributeValue));
                default:
                    // Ordinals 2 and 33 are currency in formatAttributeValue but not listed above.
                    // They reach this default and are read as the plain currency text.
                    return formatAttributeValue(this.attribute);
            }
        }

        public boolean isSeparator() {
            // Separators are rows with no content, and isDisplayable keeps them even though they
            // have no label or value.
            return NativeAccountAttributeKey.SEPARATOR == getType();
        }
    }

    /**
     * Never returns null. It returns an empty list when conversion failed or the summary or its
     * items are missing, and it keeps the library's order for the rows that pass isDisplayable.
     */
    public List<AttributeItem> getSummaryItems() {
        ArrayList<AttributeItem> attributes = new ArrayList<>();
        if (nativeAccount != null && nativeAccount.getSummaryAttributes() != null && nativeAccount.getSummaryAttributes().getItems() != null) {
            for (NativeAccountAttribute attribute : nativeAccount.getSummaryAttributes().getItems()) {
                // Rows with an empty label or value are dropped here, so later label and colour
                // code can assume a non-empty value for every row except separators.
                if (isDisplayable(attribute)) {
                    attributes.add(new AttributeItem(attribute));
                }
            }
        }
        return attributes;
    }

    /**
     * Reports false when conversion failed.
     */
    public boolean isAccountPastDue() {
        return nativeAccount != null && nativeAccount.getIsAccountPastDue();
    }

    /**
     * Falls back to a default-constructed configuration, so label and display-setting lookups
     * always get an object to read.
     */
    public final AccountsConfiguration getAccountsConfiguration() {
        AccountsConfiguration accountsConfiguration = BankingUtils.getUserConfiguration(AccountsConfiguration.class);
        if (accountsConfiguration == null) {
            accountsConfiguration = new AccountsConfiguration();
        }
        return accountsConfiguration;
    }

    /**
     * Only DEPOSIT and INVESTMENT categories count, and the check uses the enum category, not the
     * category string.
     */
    public final boolean isInterestBearing(Account accountRef) {
        return Account.AccountCategoryEnum.DEPOSIT == accountRef.getAccountCategoryEnum()
                || Account.AccountCategoryEnum.INVESTMENT == accountRef.getAccountCategoryEnum();
    }

    /**
     * Collects three flags for the account manager: hide the member number, mask account numbers,
     * and count transfers for Reg D.
     */
    public final AccountConfig createAccountConfig() {
        AccountConfig accountConfig;

        AccountsConfiguration accountsConfiguration = getAccountsConfiguration();
        boolean shouldHideMembershipNumber = accountsConfiguration.shouldHideMemberNumber();
        // Masking applies if it is enabled globally or if this account's FI type is in the
        // configured list. For example, with the global flag off and the list holding this
        // account's type, numbers are masked.
        boolean shouldMaskAccountNumbers = accountsConfiguration.shouldMaskAccountNumbers()
                || accountsConfiguration.getMaskAccountNumbersForAccountTypes().contains(accountRef.getFiAccountType());
        TransferConfiguration transferConfiguration = BankingUtils.getUserConfiguration(TransferConfiguration.class);
        // The transfer configuration is read directly, with no default-object fallback like the
        // one in getAccountsConfiguration.
        boolean countTransferForRegD = transferConfiguration.shouldUseTotalTransferCountForRegD();

        accountConfig = new AccountConfig(shouldMaskAccountNumbers, shouldHideMembershipNumber, countTransferForRegD);
        return accountConfig;
    }

    /**
     * Builds the list of keys the account manager should leave out of the NativeAccount, from
     * configured field names and display flags.
     */
    public final NativeSuppressedAttributes buildSuppressedAttributes() {

        ArrayList<NativeAccountAttributeKey> suppressedKeys = new ArrayList<>();

        AccountsConfiguration accountsConfiguration = BankingUtils.getUserConfiguration(AccountsConfiguration.class);
        // This reads the raw configuration, so when none exists nothing is suppressed. The default
        // object from getAccountsConfiguration is not used here.
        if (accountsConfiguration != null) {

            if (accountsConfiguration.getSuppressedFields() != null) {
                for (String suppressedField : accountsConfiguration.getSuppressedFields()) {
                    // Lowercasing makes the match case-insensitive, so "RTN" and "Rtn" both match
                    // the "rtn" entry.
                    String field = suppressedField.toLowerCase();
                    // Names not in attributeKeyMap are ignored rather than reported.
                    if (attributeKeyMap.containsKey(field)) {
                        suppressedKeys.add(attributeKeyMap.get(field));
                    }
                }
            }

            // Each display flag that is switched off adds the key it hides.
            if (!accountsConfiguration.shouldShowPastDue()) {
                suppressedKeys.add(NativeAccountAttributeKey.SHOW_PAST_DUE);
            }
            if (!accountsConfiguration.shouldShowPastDueWarningIcon()) {
                suppressedKeys.add(NativeAccountAttributeKey.SHOW_PAST_DUE_WARNING_ICON);
            }
            if (!accountsConfiguration.shouldShowCashAdvanceAmounts()) {
                // Turning off cash-advance amounts suppresses both the available amount and the
                // limit together.
                suppressedKeys.add(NativeAccountAttributeKey.AVAILABLE_CASH_ADVANCE);
                suppressedKeys.add(NativeAccountAttributeKey.CASH_ADVANCE_LIMIT);
            }


        }

        // Duplicate keys can appear if several configured names map to the same key. The list is
        // passed as built.
        return new NativeSuppressedAttributes(suppressedKeys);
    }

    /**
     * Separators are always shown. Any other attribute needs both a non-empty raw label and a
     * non-empty raw value.
     */
    public final boolean isDisplayable(NativeAccountAttribute attribute) {
        return NativeAccountAttributeKey.SEPARATOR == attribute.getType()
                || (!AppUtils.isEmptyString(attribute.getLabel()) && !AppUtils.isEmptyString(attribute.getValue()));
    }

    /**
     * Copies every Account field into the library DTO. Each String passes through nullToEmpty, so
     * the DTO gets "" where the Account has null, and numeric counts are parsed with
     * parseIntOrZero.
     */
    public final AccountDto toAccountDto(Account account) {
        AccountDto dto = null;
        try {
            // The constructor is positional, so the argument order must match AccountDto's
            // parameter order exactly. Swapping two String arguments compiles but puts data in the
            // wrong fields.
            dto = new AccountDto(

                    nullToEmpty(account.getAcctIdentifier()),
                    /* Display    */
                    new DisplayFlag(account.getDisplayFlag().isSummary(),
                            account.getDisplayFlag().isHistoryEnabled(),
                            account.getDisplayFlag().isSummary(),
                            account.getDisplayFlag().isTransferTo(),
                            account.getDisplayFlag().isTransferFrom()),
                    /* Name       */ nullToEmpty(account.getDescription()),
                    /* LastDigits */ nullToEmpty(account.getDisplayAccNumber()),
                    /* MemberNum  */ nullToEmpty(account.getDisplayPrimaryMemberNumber()),
                    /* Holder     */ nullToEmpty(account.getPrimaryHolderName()),
                    /* Category   */ nullToEmpty(account.getCategory()),
                    /* Type       */ com.di.cmf.accounts.AccountType.valueOf(account.getAccountType()),
                    /* Ownership  */ nullToEmpty(account.getOwnershipType()),
                    /* Nickname   */ nullToEmpty(account.getNickName()),
                    /* Status     */ nullToEmpty(account.getAccountStatus()),
                    nullToEmpty(account.getDueDate()),

                    /* ACH   */ nullToEmpty(account.getAchId()),
                    /* MICR  */ nullToEmpty(account.getMicrNumber()),
                    /* RTN   */ nullToEmpty(account.getRoutingNumber()),
                    /* RTN   */ nullToEmpty(account.getDisplayRoutingNumber()),
                    nullToEmpty(account.getMasterAccountNumber()),
                    nullToEmpty(account.getCreditLineNumber()),
                    nullToEmpty(account.getNoteNumber()),
                    /* APY   */ nullToEmpty(account.getAnnualPercentageYield()),
                    /* ROI   */ nullToEmpty(account.getInterestRate()),
                    /* IYTD  */ nullToEmpty(account.getInterestYearToDate()),
                    /* IACC  */ nullToEmpty(account.getAccruedInterest()),
                    /* PYID  */ nullToEmpty(account.getInterestPriorYearToDate()),
                    nullToEmpty(account.getLastStatementStartDate()),
                    nullToEmpty(account.getLastStatementEndDate()),
                    nullToEmpty(account.getLastInterestPaymentAmount()),
                    nullToEmpty(account.getLastInterestPaymentDate()),
                    nullToEmpty(account.getLastDividendAmount()),
                    nullToEmpty(account.getPaymentRuleString()),
                    nullToEmpty(account.getExternalBroker()),
                    /* IDAT  */ nullToEmpty(account.getIssueDate()),
                    /* IAMT  */ nullToEmpty(account.getIssueAmount()),
                    /* MDAT  */ nullToEmpty(account.getMaturityDate()),
                    /* DATE  */ nullToEmpty(account.getNextPayment()),
                    /* DUE   */ nullToEmpty(account.getMinimumPaymentAmount()),
                    /* PBAL  */ nullToEmpty(account.getPrincipalBalance()),
                    /* PPRC  */ nullToEmpty(account.getPastDuePrincipalAmount()),
                    /* PINT  */ nullToEmpty(account.getPastDueInterestAmount()),
                    /* PAST  */ nullToEmpty(account.getPastDueDate()),
                    nullToEmpty(account.getLastPrincipalPaymentAmount()),
                    /* FORG  */ nullToEmpty(account.getLoanOriginalAmount()),
                    /* DORG  */ nullToEmpty(account.getLoanOriginationDate()),
                    nullToEmpty(account.getCreditLimit()),
                    /* LTRM  */ nullToEmpty(account.getTerm()),
                    /* TTRM  */ nullToEmpty(account.getTermType()),
                    nullToEmpty(account.getPayoffByDate()),
                    nullToEmpty(account.getPayOffAmount()),
                    /* Number */ toAccountNumber(account),

                    nullToEmpty(account.getOverDraftAccountNumber()),
                    /* OLMT  */ nullToEmpty(account.getOverdraftLimit()),
                    /*  BAL   */ nullToEmpty(account.getOverdraftBalance()),

                    /* ATyp */ nullToEmpty(account.getFiAccountType()),
                    /* ATDC */ nullToEmpty(account.getFiAccountTypeDescription()),
                    /*  BAL  */ nullToEmpty(account.getCurrentBalance()),
                    /*  AVL  */ nullToEmpty(accountRef.hasAvailableBalance()
                    ? accountRef.getAvailableBalance()
                    : null),
                    nullToEmpty(account.getAverageDailyBalance()),
                    nullToEmpty(account.getLastStateMentBal()),
                    parseIntOrZero(account.getMaxTransferCount()),
                    parseIntOrZero(account.getHostTransferCount()),
                    parseIntOrZero(account.getHostTotalRegDCount()),
                    parseIntOrZero(account.getMaxRegDCount()),
                    nullToEmpty(account.getHostValueHash()),
                    nullToEmpty(account.getOverdraftAccountHash()),

                    /* Escrow Amount           */ nullToEmpty(account.getEscrowBalanceAmount()),
                    /* Escrow Interest Amount  */ nullToEmpty(account.getEscrowInterestAmount()),
                    /* Escrow Tax Due Date     */ nullToEmpty(account.getEscrowTaxDueDate()),
                    /* Escrow YTD Interest     */ nullToEmpty(account.getEscrowYearToDateInterestAmount()),
                    /* Escrow PYTD Interest    */ nullToEmpty(account.getEscrowPriorYearToDateInterestAmount()),
                    /* Escrow YTD Tax          */ nullToEmpty(account.getEscrowYearToDateTax()),
                    /* Escrow PYTD Tax         */ nullToEmpty(account.getEscrowPriorYearToDateTax()),
                    /* Late Charges Due        */ nullToEmpty(account.getLateChargesDue()),

                    /* Available Cash Advance  */ nullToEmpty(account.getAvailableCashAdvance()),
                    /* Cash Advance Limit      */ nullToEmpty(account.getCashAdvanceLimit()));

        } catch (Exception e) {
            // Any exception while building, such as from the account-type lookup or a null display
            // flag or account number, is logged, and the method returns null.
            AppUtils.logMessage("AccountViewModel", "Failed to instantiate AccountDto object.");
        }
        return dto;
    }

    /**
     * Used for every String copied into the DTOs, so null never reaches the library constructors
     * from these calls.
     */
    public final String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Copies all seven account-number variants, each null turned into "". The Account's
     * account-number object must not be null; when this is called from toAccountDto, the resulting
     * exception is caught there.
     */
    public final AccountNumber toAccountNumber(Account account) {
        return new AccountNumber(
                nullToEmpty(account.getAccountNumber().getHostValue()),
                nullToEmpty(account.getAccountNumber().getDisplayValue()),
                nullToEmpty(account.getAccountNumber().getBillPayValue()),
                nullToEmpty(account.getAccountNumber().getPfmValue()),
                nullToEmpty(account.getAccountNumber().getPlasticCardValue()),
                nullToEmpty(account.getAccountNumber().getRdcValue()),
                nullToEmpty(account.getAccountNumber().getRawHostValue())
        );
    }

    /**
     * Returns 0 for empty input and for input that does not parse. For example, "12" gives 12,
     * while "12a" or "3000000000" (beyond int range) throw NumberFormatException, which is logged,
     * and the method returns 0.
     */
    public final int parseIntOrZero(String s) {
        int value = 0;
        if (!AppUtils.isEmptyString(s)) {
            try {
                value = Integer.parseInt(s);
            } catch (Exception e) {
                AppUtils.logMessage("AccountViewModel", "Failed to parse integer : " + s);
            }
        }
        return value;
    }
}
