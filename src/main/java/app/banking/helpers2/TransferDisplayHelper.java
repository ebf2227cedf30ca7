/*
 * Static helpers that turn transfer, account and subscription data into display text and numeric
 * codes for the transfer screens. Account amounts go through getBalanceForCategory, which picks
 * among getDisplayBalance, getCashAdvanceOrBalance and getPaymentAmount by account category.
 * Overpayment choices come from a per-account-type bitmask in TransferConfiguration, decoded by
 * getOverpaymentTypes. The resulting TransferType values feed getTransferTypeCode, getTransferType
 * and mapRepeatCodeForType. Recurring-transfer text is built by describeRepeatConfig from
 * RepeatFrequency ordinals with help from formatDate, dayOfMonthText and replaceLastDayOfMonth.
 * Subscriptions live in the shared AppSession data-container map under the Subscriptions class
 * name, read by getSubscriptions, removed by clearSubscriptions and ordered by
 * SubscriptionComparator.
 */
package app.banking.helpers2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.banking.helpers.BankingHelper;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.surface.EnumLookup;
import app.transfer.recipients.AccountTransferRow;
import app.transfer.recipients.TransferRow;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequency;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequencyLifeType;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.core.models.response.SubscriptionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TransferDisplayHelper {

    /**
     * Parses the numeric day string before handing it on, so "05" becomes 5. Integer.parseInt
     * throws NumberFormatException on a non-numeric or empty string.
     */
    public static String dayOfMonthText(String dayOfMonth) {
        return SubscriptionFrequencyCondition.dayOfMonthToString(Integer.parseInt(dayOfMonth));
    }

    /**
     * A null view is ignored. Empty text sets the view to GONE so it takes no layout space.
     * Non-empty text is also copied into the content description, so screen readers announce the
     * same words that are shown.
     */
    public static void setTextOrHide(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (AppUtils.isEmptyString(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
            view.setContentDescription(text);
        }
    }

    /**
     * Appends one row per account, in list order, to the caller's list; every row gets the same
     * viewType.
     */
    public static void addAccountItems(List<TransferRow> rows, List<Account> accounts, int viewType) {
        for (Account account : accounts) {
            rows.add(new AccountTransferRow(account, viewType));
        }
    }

    /** Strips currency formatting from amount. Null-safe. */
    public static String stripAmountFormatting(String str) {
        if (str == null) {
            return null;
        }
        // Removes every occurrence of the currency symbol and all commas, then trims. With a
        // currency format of "$", " $1,234.50 " becomes "1234.50".
        return str.replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
    }

    /** Maps the looked-up value 1-7 to itself; anything else gives 0. */
    public static int toWeekdayIndex(int day) {
        // Only the looked-up values 1 through 7 pass through; 0, negatives and anything above 7
        // all collapse to 0.
        switch (EnumLookup.decrement(day)) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            case 6: return 6;
            case 7: return 7;
            default: return 0;
        }
    }

    /** Clears subscriptions from session cache. */
    public static void clearSubscriptions() {
        // Uses the same class-name key that getSubscriptions reads, so after this call
        // getSubscriptions returns null and isSubscriptionListEmpty returns true.
        AppSession.getInstance().dataContainers.remove(Subscriptions.class.getName());
    }

    /** Reformats a date string from one pattern to another. */
    public static String formatDate(String input, String fromFormat, String toFormat) {
        // Parses input with fromFormat and then formats the resulting date with toFormat.
        // describeRepeatConfig uses this, for example, to turn a start date in "MMM dd, yyyy" form
        // into just its "dd" day.
        return CommonUtils.formatDateWithPattern(CommonUtils.parseDateWithPattern(input, fromFormat), toFormat);
    }

    /** Returns accessibility data string if accessibility is enabled, empty string otherwise. */
    public static String buildSummaryText(TextView nickname, TextView amount, TextView regdate,
                                          TextView frequency) {
        // Skips all text building when accessibility is off, so callers get "" rather than a
        // summary.
        if (!BankingHelper.isAccessibilityEnabled(AppUtils.appContext)) {
            return "";
        }
        // Fields are appended in the order nickname, regdate, amount, frequency, which differs
        // from the parameter order. Each visible field adds a leading space and a trailing
        // carriage return. With only nickname and amount visible, the result is " <nickname>\r
        // <amount>\r".
        StringBuilder summary = new StringBuilder();
        if (nickname != null && nickname.getVisibility() == View.VISIBLE) {
            summary.append(" ").append(nickname.getText()).append("\r");
        }
        if (regdate != null && regdate.getVisibility() == View.VISIBLE) {
            summary.append(" ").append(regdate.getText()).append("\r");
        }
        if (amount != null && amount.getVisibility() == View.VISIBLE) {
            summary.append(" ").append(amount.getText()).append("\r");
        }
        if (frequency != null && frequency.getVisibility() == View.VISIBLE) {
            summary.append(" ").append(frequency.getText()).append("\r");
        }
        return summary.toString();
    }

    /** Resolves amount label text for a given account category. */
    public static String getBalanceForCategory(Account account, int daysPastLimit) {
        // Category matching ignores case, and a category outside the four handled here yields "".
        // Credit-card loans go through getCashAdvanceOrBalance, while other loans show the payment
        // amount.
        if ("DEPOSIT".equalsIgnoreCase(account.getCategory())) {
            return AmountFormatter.formatCurrency(getDisplayBalance(account));
        } else if ("LOAN".equalsIgnoreCase(account.getCategory())) {
            if (account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
                return AmountFormatter.formatCurrency(getCashAdvanceOrBalance(account, daysPastLimit));
            }
            return AmountFormatter.formatCurrency(getPaymentAmount(account, daysPastLimit));
        } else if ("INVESTMENT".equalsIgnoreCase(account.getCategory())) {
            return AmountFormatter.formatCurrency(account.getCurrentBalance());
        } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(account.getCategory())) {
            // Linked cross-user accounts show a fixed label instead of any amount.
            return AppUtils.getStringResource(R.string.Transfer_linked);
        }
        return "";
    }

    /**
     * When daysPastLimit is 100, the cash advance is shown only if the configuration allows it and
     * the account has one; otherwise it falls back to getPaymentAmount with the same 100, which
     * gives the available balance if present, else the current balance. Any other limit shows the
     * current balance directly.
     */
    public static String getCashAdvanceOrBalance(Account account, int daysPastLimit) {
        if (daysPastLimit == 100) {
            AccountsConfiguration accountsConfig = BankingUtils.getUserConfiguration(AccountsConfiguration.class);
            if (!accountsConfig.shouldShowCashAdvanceAmounts() || !account.hasAvailableCashAdvance()) {
                return getPaymentAmount(account, daysPastLimit);
            } else {
                return account.getAvailableCashAdvance();
            }
        } else {
            return account.getCurrentBalance();
        }
    }

    /**
     * Returns the lower-case "last day of month" text when {@code dayText} is that text and the flag is set;
     * otherwise returns {@code dayText}.
     */
    public static String replaceLastDayOfMonth(String dayText, boolean isAccessibility) {
        // Both conditions must hold; the describeRepeatConfig callers always pass true, so there
        // the replacement depends only on the text matching.
        if (isLastDayOfMonth(dayText) && isAccessibility) {
            return AppUtils.getStringResource(R.string.notification_last_day_of_month_lower_case);
        }
        return dayText;
    }

    public static String getDisplayBalance(Account account) {
        // Falls back to the current balance when the available balance is empty or exactly the
        // string "0.00". A value such as "0" or "0.0" is kept as it is.
        String balance = account.getAvailableBalance();
        if (TextUtils.isEmpty(balance) || "0.00".equals(balance)) {
            balance = account.getCurrentBalance();
        }
        return balance;
    }

    /** Creates a populated {@link Subscriptions} container from a list of subscription models. */
    public static Subscriptions toSubscriptions(List<SubscriptionModel> models) {
        // A null or empty model list returns an empty container without calling setSubscriptions.
        // Null entries inside the list are skipped, so three models with one null give two
        // subscriptions.
        Subscriptions result = new Subscriptions();
        if (models == null || models.size() <= 0) {
            return result;
        }
        ArrayList<Subscription> items = new ArrayList<>();
        for (SubscriptionModel m : models) {
            if (m != null) {
                items.add(new Subscription(m));
            }
        }
        result.setSubscriptions(items);
        return result;
    }

    /** Gets the most relevant date text for display from a subscription. */
    public static String getLastDateText(Subscription subscription) {
        // Tries the last transfer date first, then the end date, then the start date, stopping at
        // the first one that is not empty.
        String date = subscription.getEventConditionEntry(
                SubscriptionFrequencyCondition.EventConditionKeyEnum.LASTTRANSFERDATE.toString());
        if (AppUtils.isEmptyString(date)) {
            date = subscription.getEventConditionEntry(
                    SubscriptionFrequencyCondition.EventConditionKeyEnum.ENDDATE.toString());
            if (AppUtils.isEmptyString(date)) {
                date = subscription.getEventConditionEntry(
                        SubscriptionFrequencyCondition.EventConditionKeyEnum.STARTDATE.toString());
            }
        }

        // When all three entries are empty, the method returns "" rather than the empty value that
        // was read.
        if (AppUtils.isEmptyString(date)) {
            return "";
        }
        return date;
    }

    /** Returns joint owner label for an account, or empty string if not joint. */
    public static String getJointOwnerLabel(Account account) {
        // Both holder values are read up front but only used for joint accounts.
        String primaryHolderName = account.getPrimaryHolderName();
        String primaryMemberNumber = account.getDisplayPrimaryMemberNumber();
        boolean isJointAccount = Account.AccountOwnershipEnum.JOINT.toString().equals(account.getOwnershipType());

        if (isJointAccount) {
            if (!TextUtils.isEmpty(primaryHolderName)) {
                // Always leaves a separating space, so a joint account with a holder name and no
                // member number gives "<name> " with a trailing space. Without a holder name, only
                // the member number is returned.
                return String.format("%s %s", primaryHolderName, TextUtils.isEmpty(primaryMemberNumber) ? "" : primaryMemberNumber);
            } else {
                return primaryMemberNumber;
            }
        } else {
            return "";
        }
    }

    // ---- Loan overpayment / transfer type utilities ----

    public enum TransferType {
        /**
         * Each constant carries a string resource for its label. describeRepeatConfig and
         * getFrequencyLabel switch on RepeatFrequency ordinals, not on these constants.
         */
        REGULAR(R.string.transfer_type_regular), EXCESS_TO_PRINCIPAL(R.string.transfer_type_extra_to_principal), EXCESS_TO_INTEREST(R.string.transfer_type_extra_to_interest), PRINCIPAL_ONLY(
                R.string.transfer_type_principal_only), INTEREST_ONLY(R.string.transfer_type_interest_only), ESCROW_ONLY(R.string.transfer_type_escrow_only), FEES_ONLY(
                R.string.transfer_type_fees_only), LOC_PAYDOWN(R.string.transfer_type_pay_in_full_without_close), PAYOFF(R.string.transfer_type_pay_in_full_and_close);
        public final int labelResId;

        TransferType(int labelResId) {
            this.labelResId = labelResId;
        }

        @Override
        public String toString() {
            // Reads the label from resources on each call and turns a null label into "".
            String label = AppUtils.getStringResource(labelResId);
            return label != null ? label : "";
        }
    }

    /**
     * Represents overpayment options as bitmask flags.
     * Each bit indicates whether that payment type is available.
     */
    private static final int START                             = 0x00000000;
    /**
     * Each option has one bit, so a configured value can enable any combination; 0x81 enables both
     * EXCESS_TO_PRINCIPAL and PAYOFF.
     */
    private static final int OVERPAYMENT_EXCESS_TO_PRINCIPAL   = 0x00000001;
    private static final int OVERPAYMENT_EXCESS_TO_INTEREST    = 0x00000002;
    private static final int OVERPAYMENT_PRINCIPAL_ONLY        = 0x00000004;
    private static final int OVERPAYMENT_INTEREST_ONLY         = 0x00000008;
    private static final int OVERPAYMENT_ESCROW_ONLY           = 0x00000010;
    private static final int OVERPAYMENT_FEES_ONLY             = 0x00000020;
    private static final int OVERPAYMENT_LOC_PAYDOWN           = 0x00000040;
    private static final int OVERPAYMENT_PAYOFF                = 0x00000080;

    /**
     * Gets the list of available overpayment transfer types based on the account type.
     * REGULAR is always included when the account type has an options value configured.
     */
    public static List<TransferType> getOverpaymentTypes(String paymentType) {
        // -1 marks "no value configured" and stays in place when the map is null or has no entry
        // for paymentType.
        int options = -1;

        List<TransferType> transferTypes = new ArrayList<>();
        TransferConfiguration transferConfiguration = BankingUtils.getUserConfiguration(TransferConfiguration.class);

        // The options map is keyed by the account type code passed in as paymentType.
        Map<String, Integer> overpaymentOptions = transferConfiguration.getLoanOverPayment().getOverpaymentOptionsByAccountType();
        if (overpaymentOptions != null) {
            Integer value = overpaymentOptions.get(paymentType);
            if (value != null) {
                options = value;
            }
        }

        // START is 0, so only a missing or negative configured value returns an empty list. A
        // configured 0 still yields a list holding only REGULAR.
        if (options < START) {
            return transferTypes;
        }

        // REGULAR always comes first, and the other types follow in bit order from lowest to
        // highest. For example, options 5 gives REGULAR, EXCESS_TO_PRINCIPAL and PRINCIPAL_ONLY.
        transferTypes.add(TransferType.REGULAR);

        if ((options & OVERPAYMENT_EXCESS_TO_PRINCIPAL) == OVERPAYMENT_EXCESS_TO_PRINCIPAL) {
            transferTypes.add(TransferType.EXCESS_TO_PRINCIPAL);
        }

        if ((options & OVERPAYMENT_EXCESS_TO_INTEREST) == OVERPAYMENT_EXCESS_TO_INTEREST) {
            transferTypes.add(TransferType.EXCESS_TO_INTEREST);
        }

        if ((options & OVERPAYMENT_PRINCIPAL_ONLY) == OVERPAYMENT_PRINCIPAL_ONLY) {
            transferTypes.add(TransferType.PRINCIPAL_ONLY);
        }

        if ((options & OVERPAYMENT_INTEREST_ONLY) == OVERPAYMENT_INTEREST_ONLY) {
            transferTypes.add(TransferType.INTEREST_ONLY);
        }

        if ((options & OVERPAYMENT_ESCROW_ONLY) == OVERPAYMENT_ESCROW_ONLY) {
            transferTypes.add(TransferType.ESCROW_ONLY);
        }

        if ((options & OVERPAYMENT_FEES_ONLY) == OVERPAYMENT_FEES_ONLY) {
            transferTypes.add(TransferType.FEES_ONLY);
        }

        if ((options & OVERPAYMENT_LOC_PAYDOWN) == OVERPAYMENT_LOC_PAYDOWN) {
            transferTypes.add(TransferType.LOC_PAYDOWN);
        }

        if ((options & OVERPAYMENT_PAYOFF) == OVERPAYMENT_PAYOFF) {
            transferTypes.add(TransferType.PAYOFF);
        }

        return transferTypes;
    }

    /**
     * Gets payment amount for loan account.
     */
    public static String getPaymentAmount(Account account, int daysLimit) {
        String paymentAmount = "";

        // With a limit of 100, the available balance is used when the account has one, otherwise
        // the current balance. Any other limit uses the next payment, falling back to the current
        // balance when that is empty.
        if (daysLimit == 100) {
            if (account.hasAvailableBalance()) {
                paymentAmount = account.getAvailableBalance();
            } else {
                paymentAmount = account.getCurrentBalance();
            }
        } else {
            paymentAmount = account.getNextPayment();
            if (TextUtils.isEmpty(paymentAmount)) {
                paymentAmount = account.getCurrentBalance();
            }
        }
        return paymentAmount;
    }

    /** Maps a TransferType to its int code. */
    public static int getTransferTypeCode(TransferType type) {
        // A null type is read as REGULAR. REGULAR, LOC_PAYDOWN and PAYOFF all reach the default
        // and give 1; for example, EXCESS_TO_INTEREST gives 5 and FEES_ONLY gives 8.
        switch (type != null ? type : TransferType.REGULAR) {
            case EXCESS_TO_PRINCIPAL: return 6;
            case EXCESS_TO_INTEREST: return 5;
            case PRINCIPAL_ONLY: return 4;
            case INTEREST_ONLY: return 3;
            case ESCROW_ONLY: return 7;
            case FEES_ONLY: return 8;
            default: return 1;
        }
    }

    /**
     * Zero-based payment option code sent in the CBS transfer body for a repayment option value
     * (1 = DEFAULT gives 0).
     */
    public static int getPaymentOptionCode(int paymentOption) {
        // No range check is made, so 0 gives -1.
        return paymentOption - 1;
    }

    /**
     * Transfer type value (TRANSFER 1, LOC_PAYDOWN 2, PAYOFF 4, plus 4 for the TEST_ variants)
     * for a request type and overpayment type. Request types 12 and 14 are the fee previews, which
     * use the test transfer types.
     */
    public static int getTransferType(int requestType, TransferType type) {
        int transferType;
        // PAYOFF with request type 12 gives 4 + 4 = 8. REGULAR with 14 gives 5, and LOC_PAYDOWN
        // with any other request type gives 2.
        if (type == TransferType.LOC_PAYDOWN) {
            transferType = 2;
        } else if (type == TransferType.PAYOFF) {
            transferType = 4;
        } else {
            transferType = 1;
        }
        if (requestType == 12 || requestType == 14) {
            transferType += 4;
        }
        return transferType;
    }

    /**
     * Builds one localized sentence describing a recurring transfer's repeat day or days and how
     * it ends. Each frequency branch checks the end key in the same order: end date, then transfer
     * count, then no end. A count-based ending uses a plurals resource, so the count both picks
     * the grammatical form and fills the text.
     */
    public static String describeRepeatConfig(SRTConfigurationData srtConfigData) {
        String result = "";
        String startDate = srtConfigData.getStartDate();
        // repeatOnVal and repeatAndVal hold the first and second repeat-day texts; some branches
        // below overwrite them before formatting.
        String repeatOnVal = srtConfigData.getRepeatsConfig().getRepeatsOnValue();
        String repeatAndVal = srtConfigData.getRepeatsConfig().getRepeatsAndValue();
        String endConfigKey = srtConfigData.getEndConfig().getEndsConfigKey() != null ? srtConfigData.getEndConfig().getEndsConfigKey() : "";
        String endValue = srtConfigData.getEndConfig().getEndsConfigValue();

        // Cases are RepeatFrequency ordinals, in the same order as the labels of getFrequencyLabel
        switch (srtConfigData.getRepeatFrequency().ordinal()) {
            case 0: // once
                result = AppUtils.getFormattedString(R.string.srt_frequency_text_once_by_start_date, new Object[]{startDate});
                break;

            case 1: // daily
                // A null end key is read as empty above, so it matches neither end type.
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(endConfigKey)) {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_daily_by_end_date, new Object[]{endValue});
                } else if (endConfigKey.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    // Unlike the other branches, the daily count is parsed with Integer.parseInt
                    // rather than parseIntOrDefault.
                    int transferCount = Integer.parseInt(endValue);
                    result = AppUtils.getQuantityString2(R.plurals.srt_frequency_text_daily_by_transfers, transferCount, transferCount);
                } else {
                    result = AppUtils.getString(R.string.srt_list_frequency_text_daily_no_end_date);
                }
                break;

            // All four week-based frequencies share the same weekly strings and differ only in the
            // label elsewhere.
            case 2: // weekly
            case 3: // bi-weekly
            case 4: // every 4 weeks
            case 5: // every 8 weeks
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(endConfigKey)) {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_weekly_by_end_date, new Object[]{repeatOnVal, endValue});
                } else if (endConfigKey.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    // The parsed count appears twice in the call: once to choose the plural form
                    // and once as a format argument after the repeat day.
                    int endTransactions = AppUtils.parseIntOrDefault(endValue);
                    result = AppUtils.getQuantityString2(R.plurals.srt_frequency_text_weekly_by_transfers, endTransactions, repeatOnVal, endTransactions);
                } else {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_weekly_by_no_end_date, new Object[]{repeatOnVal});
                }
                break;

            case 6: // monthly
                // When the repeat day equals the "last day of month" text, it is replaced with its
                // lower-case form so it reads naturally inside the sentence.
                boolean readableLastDate = true;
                repeatOnVal = replaceLastDayOfMonth(repeatOnVal, readableLastDate);
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(endConfigKey)) {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_monthly_by_end_date, new Object[]{repeatOnVal, endValue});
                } else if (endConfigKey.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int endTransactions = AppUtils.parseIntOrDefault(endValue);
                    result = AppUtils.getQuantityString2(R.plurals.srt_frequency_text_monthly_by_transfers, endTransactions, repeatOnVal, endTransactions);
                } else {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_monthly_by_no_end_date, new Object[]{repeatOnVal});
                }
                break;

            case 7: // twice monthly
                readableLastDate = true;
                // Only the second day is passed through replaceLastDayOfMonth here; repeatOnVal is
                // used exactly as stored.
                repeatAndVal = replaceLastDayOfMonth(repeatAndVal, readableLastDate);
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(endConfigKey)) {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_monthly_twice_by_end_date, new Object[]{repeatOnVal, repeatAndVal,
                            endValue});
                } else if (endConfigKey.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int endTransactions = AppUtils.parseIntOrDefault(endValue);
                    result = AppUtils.getQuantityString2(R.plurals.srt_frequency_text_monthly_twice_by_transfers, endTransactions, repeatOnVal, repeatAndVal,
                            endTransactions);
                } else {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_monthly_twice_by_no_end_date, new Object[]{repeatOnVal, repeatAndVal});
                }
                break;

            case 8: // quarterly
            case 9: // semi-annually
                // These frequencies ignore the stored repeat-day value and take the day from the
                // start date instead. A start day "05" is parsed to 5, turned into day-of-month
                // text, and then checked for the last-day replacement. Quarterly and semi-annual
                // reuse the monthly strings.
                repeatOnVal = formatDate(startDate, "MMM dd, yyyy", "dd");
                readableLastDate = true;
                repeatOnVal = dayOfMonthText(repeatOnVal);
                repeatOnVal = replaceLastDayOfMonth(repeatOnVal, readableLastDate);
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(endConfigKey)) {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_monthly_by_end_date, new Object[]{repeatOnVal, endValue});
                } else if (endConfigKey.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int endTransactions = AppUtils.parseIntOrDefault(endValue);
                    result = AppUtils.getQuantityString2(R.plurals.srt_frequency_text_monthly_by_transfers, endTransactions, repeatOnVal, endTransactions);
                } else {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_monthly_by_no_end_date, new Object[]{repeatOnVal});
                }
                break;

            case 10: // annually
                // Annual transfers show the start date's month and day in "MMM dd" form as the
                // repeat value.
                repeatOnVal = formatDate(startDate, "MMM dd, yyyy", "MMM dd");
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(endConfigKey)) {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_annually_by_end_date, new Object[]{repeatOnVal, endValue});
                } else if (endConfigKey.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int endTransactions = AppUtils.parseIntOrDefault(endValue);
                    result = AppUtils.getQuantityString2(R.plurals.srt_frequency_text_annually_by_transfers, endTransactions, repeatOnVal, endTransactions);
                } else {
                    result = AppUtils.getFormattedString(R.string.srt_frequency_text_annually_by_no_end_date, new Object[]{repeatOnVal});
                }
                break;

            // Any other ordinal leaves result as "", so the caller receives an empty description.
            default:
                break;
        }

        return result;
    }

    /**
     * Maps repeat code (10, 12, 14, 15) and transfer type to an int code.
     */
    public static int mapRepeatCodeForType(int repeatCode, TransferType transferType) {
        // A null transfer type is read as REGULAR.
        TransferType type = transferType != null ? transferType : TransferType.REGULAR;

        // Map repeat code to base value
        int baseFrequency;
        // Repeat codes outside 10, 12, 14 and 15 fall back to 1. For example, 13 with REGULAR
        // gives 1, and 12 with REGULAR gives 5.
        switch (repeatCode) {
            case 10: baseFrequency = 1; break;
            case 12: baseFrequency = 5; break;
            case 14: baseFrequency = 7; break;
            case 15: baseFrequency = 3; break;
            default: baseFrequency = 1; break;
        }

        // Pay-in-full types override the base value
        switch (type) {
            // For pay-in-full types the repeat code matters only when it equals 11. LOC_PAYDOWN
            // gives 6 for code 11 and 2 for any other code; PAYOFF gives 8 and 4 in the same way.
            case LOC_PAYDOWN: return 11 == repeatCode ? 6 : 2;
            case PAYOFF: return 11 == repeatCode ? 8 : 4;
            default: return baseFrequency;
        }
    }

    public static String getFrequencyLabel(RepeatFrequency repeatFrequency) {
        String result;
        // Ordinal 0 and any ordinal above 10 fall to the default label.
        switch (repeatFrequency.ordinal()) {
            case 1:
                result = AppUtils.getStringResource(R.string.srt_frequency_daily);
                break;

            case 2:
                result = AppUtils.getStringResource(R.string.srt_frequency_weekly);
                break;

            case 3:
                result = AppUtils.getStringResource(R.string.srt_frequency_bi_weekly);
                break;

            case 4:
                result = AppUtils.getStringResource(R.string.srt_frequency_4_weeks);
                break;

            case 5:
                result = AppUtils.getStringResource(R.string.srt_frequency_8_weeks);
                break;

            case 6:
                result = AppUtils.getStringResource(R.string.srt_frequency_monthly);
                break;

            case 7:
                result = AppUtils.getStringResource(R.string.srt_frequency_twice_monthly);
                break;

            case 8:
                result = AppUtils.getStringResource(R.string.srt_frequency_quarterly);
                break;

            case 9:
                result = AppUtils.getStringResource(R.string.srt_frequency_semi_annually);
                break;

            case 10:
                result = AppUtils.getStringResource(R.string.srt_frequency_annually);
                break;

            default:
                result = AppUtils.getStringResource(R.string.srt_repeat_frequency_default_value);
                break;
        }
        return result;
    }

    public static boolean isSubscriptionListEmpty() {
        Subscriptions subscriptions = getSubscriptions();
        // Treats a subscription container that was never cached the same as one holding no
        // entries.
        return null == subscriptions || subscriptions.size() <= 0;
    }

    public static Subscriptions getSubscriptions() {
        // The cached value is cast without a type check and is null when nothing is stored under
        // the key.
        return (Subscriptions) AppSession.getInstance().dataContainers.get(Subscriptions.class.getName());
    }

    public static String getAccountDisplayName(Account account) {
        if (account == null) {
            return "";
        }
        // Prefers a non-empty nickname and otherwise returns the description, even if the
        // description is null or empty.
        return !AppUtils.isEmptyString(account.getNickName()) ? account.getNickName() : account.getDescription();
    }

    /** Gets the contextual message for the given account type, or null if not enabled. */
    public static String getContextualMessage(String accountTypeCode) {
        TransferConfiguration transferConfiguration = BankingUtils.getUserConfiguration(TransferConfiguration.class);
        TransferConfiguration.ContextualMessageConfiguration cmcConfiguration = transferConfiguration.getContextualMessageConfiguration();
        // Returns null, not "", when the contextual-message configuration is missing or disabled.
        if (cmcConfiguration != null && cmcConfiguration.isContextMessageEnabled()) {
            return cmcConfiguration.getContextualMessagesByAccountType(accountTypeCode);
        }
        return null;
    }

    /** Returns true if the display text equals the "last day of month" text, ignoring case. */
    public static boolean isLastDayOfMonth(String displayText) {
        // The comparison is made against the non-lower-case resource, so the lower-case text
        // returned by replaceLastDayOfMonth would not match it.
        return !AppUtils.isEmptyString(displayText)
                && displayText.equalsIgnoreCase(AppUtils.getStringResource(R.string.notification_last_day_of_month));
    }

    /** Returns true if the transfer type is a loan pay-down or payoff type. */
    public static boolean isPayoffOrPaydown(TransferType type) {
        return type == TransferType.LOC_PAYDOWN || type == TransferType.PAYOFF;
    }

    /** Returns true if the account is eligible for overpayment features. */
    public static boolean isOverpaymentEligible(Account account) {
        boolean result = false;
        if (account != null) {
            TransferConfiguration transferConfig = BankingUtils.getUserConfiguration(TransferConfiguration.class);
            String accountTypeCode = account.getFiAccountType();
            // All four checks must pass. The last check calls getOverpaymentTypes with the
            // account's type code, so the account also needs a non-negative options value
            // configured for that type.
            if (account.getPaymentRule() == Account.PaymentRule.UNKNOWN_TO_CLIENT
                    && !AppUtils.isEmptyString(accountTypeCode)
                    && transferConfig.getLoanOverPayment().isEnabled()
                    && !getOverpaymentTypes(accountTypeCode).isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    /** Returns whether scheduled recurring transfers (SRT) are enabled. */
    public static boolean isScheduledTransfersEnabled() {
        TransferConfiguration transferConfig = BankingUtils
                .getUserConfiguration(TransferConfiguration.class);
        TransferConfiguration.ScheduledRecurringTransfersConfiguration config = transferConfig
                .getScheduledRecurringTransfersConfiguration();
        // A missing SRT configuration counts as disabled.
        return config != null && config.isSRTEnabled();
    }

    public static class StringPair {
        public final String key;
        public final String value;

        public StringPair(String k, String v) {
            key = k;
            value = v;
        }
    }

    public static class SubscriptionComparator implements Comparator<Subscription> {
        @Override
        public int compare(Subscription subscription, Subscription subscription2) {
            int result = 0;
            // hasDates requires both next dates, and hasActions requires a non-empty action list
            // on both sides.
            boolean hasDates = subscription.isNextDateAvailable() && subscription2.isNextDateAvailable();
            boolean hasActions = null != subscription.getSubscriptionActions() && subscription.getSubscriptionActions().size() > 0
                    && null != subscription2.getSubscriptionActions() && subscription2.getSubscriptionActions().size() > 0;
            boolean detailedDateResult = false;

            // A subscription with a next date sorts before one without. When neither has a next
            // date, they are compared by getLastDateText in descending order, so the newer date
            // comes first, with the first action's amount breaking ties.
            if (!hasDates) {
                if (subscription.isNextDateAvailable() && !subscription2.isNextDateAvailable()) {
                    return -1;
                }
                if (!subscription.isNextDateAvailable() && subscription2.isNextDateAvailable()) {
                    return 1;
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                detailedDateResult = true;

                try {
                    Date firstDate = simpleDateFormat.parse(getLastDateText(subscription));
                    Date secondDate = simpleDateFormat.parse(getLastDateText(subscription2));
                    // The arguments are reversed to give descending order. An unparseable date
                    // leaves the result at 0 and skips the amount tie-break.
                    result = secondDate.compareTo(firstDate);

                    if (0 == result && hasActions) {
                        result = compareByAmount(subscription.getSubscriptionActions().get(0), subscription2.getSubscriptionActions().get(0));
                    }
                } catch (ParseException parseException) {
                    result = 0;
                }
            } else if (!subscription.getFulfillment().getNextDate().equals(subscription2.getFulfillment().getNextDate())) {
                detailedDateResult = true;

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.US);
                try {
                    Date firstDate = format.parse(subscription.getFulfillment().getNextDate());
                    Date secondDate = format.parse(subscription2.getFulfillment().getNextDate());
                    // Next dates sort ascending, so the soonest upcoming transfer comes first.
                    result = firstDate.compareTo(secondDate);
                } catch (ParseException parseException) {
                    result = 0;
                }
            }

            // Reached only for identical next-date strings; without actions on both sides the
            // result stays 0.
            if (!detailedDateResult) {
                if (hasActions) {
                    result = compareByAmount(subscription.getSubscriptionActions().get(0), subscription2.getSubscriptionActions().get(0));
                }
            }
            return result;
        }

        /**
         * Orders by the first action's transaction amount, largest first. Comparing 50 with 100
         * returns 1, so 100 sorts ahead of 50. A missing amount counts as 0.0, and an unparseable
         * amount is logged and treated as equal.
         */
        public final int compareByAmount(SubscriptionAction subscriptionAction, SubscriptionAction subscriptionAction2) {
            String lhs = subscriptionAction.getAttribute(SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum.TXNAMOUNT.toString());
            String rhs = subscriptionAction2.getAttribute(SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum.TXNAMOUNT.toString());

            if (AppUtils.isEmptyString(lhs)) {
                lhs = "0.0";
            }

            if (AppUtils.isEmptyString(rhs)) {
                rhs = "0.0";
            }

            try {
                double lhsAmount = Double.parseDouble(lhs);
                double rhsAmount = Double.parseDouble(rhs);

                if (lhsAmount != rhsAmount) {
                    return rhsAmount > lhsAmount ? 1 : -1;
                } else {
                    return 0;
                }

            } catch (NumberFormatException numberFormatException) {
                AppUtils.logMessage("Utils CompareByAmount", ("Unable To format the number " + numberFormatException.getMessage()));
                return 0;
            }
        }
    }
}
