/*
 * Turns a scheduled-transfer Subscription into display-ready strings for a list row and carries
 * them across Android components as a Parcelable. The Subscription constructor reads the first
 * action's attributes for the accounts, memo and amount. It reads the subscription's event
 * conditions to fill the end and repeat configuration objects, then bundles them into
 * srtConfiguration. A second pass over that bundle picks a localized summary sentence for
 * frequencyText. writeToParcel and the Parcel constructor must read and write fields in the same
 * order, because the Parcel stores no field names.
 */
package com.banking.bankinglibrary.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTRepeatsConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.EventConditionKeyEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.EventConditionValueEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequency;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequencyLifeType;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.TransferActionAttributeKeyEnum;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.TransferDisplayHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;

import java.util.Date;

import static com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.dayOfMonthToString;

public class ScheduledTransferViewModel implements Parcelable {
    /**
     * Identifier copied from the subscription; it is the only field taken straight from it without
     * formatting or lookup.
     */
    public final String subscriptionId;

    /**
     * Stored as an int flag rather than a boolean: 0 when the subscription reports a next run
     * date, 1 when it does not.
     */
    public final int nextDateMissing;
    /**
     * Holds either the next run date or, when that is missing, the last date. Both are formatted
     * as month/day/year.
     */
    public final String displayStartDate;
    public final String toAccountId;
    public final String toAccountLabel;
    public final String recipientId;
    public final String fromAccountId;
    public final String fromAccountLabel;
    /**
     * Not final because the monthly branch below can change MONTHLY to MONTHLYTWICE after the
     * day-of-month string is examined.
     */
    public RepeatFrequency repeatFrequency;
    public final String frequencyText;
    public final String memo;
    public final String amount;

    /**
     * The summary bundle handed to other screens. The constructor fills it with the repeat
     * frequency, the start date and the two sibling configuration objects below.
     */
    public SRTConfigurationData srtConfiguration = new SRTConfigurationData();
    public SRTRepeatsConfigurationData repeatsConfiguration = new SRTRepeatsConfigurationData();
    public SRTEndConfigurationData endConfiguration = new SRTEndConfigurationData();

    /**
     * isSelected and isActive are never set from the subscription. They start false and are only
     * carried through the Parcel round trip.
     */
    public boolean isSelected;
    public boolean isActive;

    /**
     * Throws if the subscription has no actions, because get(0) requires at least one. Throws if
     * the frequency condition names no RepeatFrequency constant, because valueOf rejects unknown
     * or null names.
     */
    public ScheduledTransferViewModel(Subscription subscription) {
        subscriptionId = subscription.getId();
        // Only the first action is read, so any further actions do not affect the accounts, memo
        // or amount shown.
        SubscriptionAction subscriptionAction = subscription.getSubscriptionActions().get(0);

        nextDateMissing = subscription.isNextDateAvailable() ?  0 : 1;
        if (nextDateMissing == 0) {
            displayStartDate = CommonUtils.formatMonthDayYear(CommonUtils.getDateFromIso(subscription.getFulfillment().getNextDate()));
        } else {
            // Fallback path: the last-date text is parsed with the legacy Date(String) constructor
            // before formatting. The text must be in a form that constructor accepts.
            displayStartDate = CommonUtils.formatMonthDayYear(new Date(TransferDisplayHelper.getLastDateText(subscription)));
        }

        recipientId = subscriptionAction.getAttribute(TransferActionAttributeKeyEnum.RECIPIENTID.toString());

        // To
        toAccountId = subscriptionAction.getAttribute(TransferActionAttributeKeyEnum.TOACCT.toString());
        // The lookup may return null when the account is not among those the helper knows. The
        // label then becomes an empty string instead of failing.
        Account toAccount = BankingHelper.findAccountByIdentifier(toAccountId);
        // Label is nickname, a space, then the display account number. For example, nickname
        // Checking with display number x1234 gives "Checking x1234".
        toAccountLabel = toAccount != null ? toAccount.getNickName() + " " + toAccount.getDisplayAccNumber() : "";

        // From
        fromAccountId = subscriptionAction.getAttribute(TransferActionAttributeKeyEnum.FROMACCT.toString());
        Account fromAccount = BankingHelper.findAccountByIdentifier(fromAccountId);
        fromAccountLabel = fromAccount != null ? fromAccount.getNickName() + " " + fromAccount.getDisplayAccNumber() : "";

        memo = subscriptionAction.getAttribute(TransferActionAttributeKeyEnum.MEMO.toString());

        // Amount
        String unformattedAmount = subscriptionAction.getAttribute(TransferActionAttributeKeyEnum.TXNAMOUNT.toString());
        // The raw amount attribute is passed through unchanged to the currency formatter. Any
        // parsing or empty-value handling is left to that helper.
        amount = AppUtils.formatCurrency(unformattedAmount);

        // Schedule
        String frequency = subscription.getEventConditionEntry(EventConditionKeyEnum.FREQUENCY.toString());
        String endType = subscription.getEventConditionEntry(EventConditionKeyEnum.LIFETYPE.toString());
        String startDate = subscription.getEventConditionEntry(EventConditionKeyEnum.STARTDATE.toString());
        // Parsing happens before the end-type checks so a bad frequency name fails early. In that
        // case no configuration is built.
        repeatFrequency = RepeatFrequency.valueOf(frequency);

        // End type is matched case-insensitively against three values. Any other value, including
        // null, leaves the end configuration key unset, and the summary later reads that as "no
        // end date".
        if (EventConditionValueEnum.NOENDDATE.toString().equalsIgnoreCase(endType)) {
            endConfiguration.setEndsConfigKey(EventConditionValueEnum.NOENDDATE.toString());
            endConfiguration.setEndsConfigValue(AppUtils.getString(R.string.srt_when_cancel_label));
        } else if (EventConditionValueEnum.ENDDATE.toString().equalsIgnoreCase(endType)) {
            endConfiguration.setEndsConfigKey(EventConditionValueEnum.ENDDATE.toString());
            String endDate = subscription.getEventConditionEntry(EventConditionValueEnum.ENDDATE.toString());
            // The end date is reformatted from MM/dd/yyyy to the MMM dd, yyyy form used in the
            // summary text.
            endConfiguration.setEndsConfigValue(TransferDisplayHelper.formatDate(endDate, "MM/dd/yyyy", "MMM dd, yyyy"));
        } else if (EventConditionValueEnum.NUMBEROFEXECUTIONS.toString().equalsIgnoreCase(endType)) {
            endConfiguration.setEndsConfigKey(EventConditionValueEnum.NUMBEROFEXECUTIONS.toString());
            // With a pending next run, the remaining-runs count is shown. Otherwise the originally
            // configured execution count is used.
            String numberOfExecutions = subscription.isNextDateAvailable() ? subscription.getFulfillment().getRemainingRuns() : subscription.getEventConditionEntry(EventConditionValueEnum.NUMBEROFEXECUTIONS.toString());
            endConfiguration.setEndsConfigValue(numberOfExecutions);
        }

        // Ordinals are matched by position in RepeatFrequency. Reordering that enum changes which
        // branch runs here and in the summary switch below. Ordinals not listed leave
        // repeatsConfiguration empty.
        switch (repeatFrequency.ordinal()) {
            // Weekly and multi-weekly
            case 2:
            case 3:
            case 4:
            case 5: {
                String days = subscription.getEventConditionEntry(EventConditionKeyEnum.DAYOFWEEK.toString());
                // Converts the stored day-of-week value into its enum and keeps the enum's string
                // form as the "repeats on" value.
                String day = SubscriptionFrequencyCondition.DayOfWeek.dayFromValue(days).toString();
                repeatsConfiguration.setRepeatsOnValue(day);
                break;
            }
            // Monthly
            case 6: {
                String days = subscription.getEventConditionEntry(EventConditionKeyEnum.DAYSOFMONTH.toString());
                // Two comma-separated days of month mean a twice-monthly schedule
                if (days.indexOf(",") > 0) {
                    repeatFrequency = RepeatFrequency.MONTHLYTWICE;
                    String[] dateArray = days.split(",");
                    // Each day number is parsed leniently and turned into display text by
                    // dayOfMonthToString. The first entry becomes "repeats on" and the second
                    // becomes "repeats and".
                    String first = dayOfMonthToString(AppUtils.parseIntOrDefault(dateArray[0]));
                    String second = dayOfMonthToString(AppUtils.parseIntOrDefault(dateArray[1]));
                    repeatsConfiguration.setRepeatsOnValue(first);
                    repeatsConfiguration.setRepeatsAndValue(second);
                } else {
                    String day = dayOfMonthToString(AppUtils.parseIntOrDefault(days));
                    repeatsConfiguration.setRepeatsOnValue(day);
                }
                break;
            }
        }

        // Stored after the switch so a MONTHLY schedule with two days is recorded as MONTHLYTWICE.
        // The summary switch then reads that stored value.
        srtConfiguration.setRepeatFrequency(repeatFrequency);
        srtConfiguration.setEndConfig(endConfiguration);
        srtConfiguration.setRepeatsConfig(repeatsConfiguration);
        // The start date is stored as MMM dd, yyyy. The multi-monthly and annual branches parse it
        // back with that same pattern, so the two patterns must stay in step.
        srtConfiguration.setStartDate(TransferDisplayHelper.formatDate(startDate, "MM/dd/yyyy", "MMM dd, yyyy"));

        SRTConfigurationData configurationData = srtConfiguration;
        String config_startDate = configurationData.getStartDate();
        String config_repeatsOn = configurationData.getRepeatsConfig().getRepeatsOnValue();
        String config_repeatsAnd = configurationData.getRepeatsConfig().getRepeatsAndValue();
        // A null end key becomes the empty string. The equals calls made on config_endsConfig
        // below then cannot throw, and an unset end type falls into each branch's no-end-date
        // text.
        String config_endsConfig = configurationData.getEndConfig().getEndsConfigKey() != null ? configurationData.getEndConfig().getEndsConfigKey() : "";
        String config_endsConfigOn = configurationData.getEndConfig().getEndsConfigValue();
        String formattedText = "";

        // Each frequency has three variants chosen by end type: an end date, a transfer count, or
        // no end. Count variants use plural resources, so the count is passed once as the quantity
        // and again as a format argument.
        switch (configurationData.getRepeatFrequency().ordinal()) {
            // Daily
            case 1:
                // Constant first in equals tolerates a null end key; an unset end key is read as
                // empty above, so the following config_endsConfig.equals calls fall through to the
                // no-end-date text.
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(config_endsConfig)) {
                    String textValue = AppUtils.getFormattedString(R.string.srt_list_frequency_text_daily_end_date, config_endsConfigOn);
                    formattedText = textValue;
                } else if (config_endsConfig.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    // The remaining or total run count arrives as text and is parsed leniently.
                    // The parsed number selects the plural form, such as one transfer versus many.
                    int transferNumber = AppUtils.parseIntOrDefault(config_endsConfigOn);
                    formattedText = AppUtils.getQuantityString2(R.plurals.srt_list_frequency_text_daily_number_of_transfers, transferNumber, transferNumber);

                } else {
                    formattedText = AppUtils.getString(R.string.srt_list_frequency_text_daily_no_end_date);

                }
                break;

            // Weekly
            case 2:
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(config_endsConfig)) {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_weekly_end_date, config_repeatsOn, config_endsConfigOn);

                } else if (config_endsConfig.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int transferNumber = AppUtils.parseIntOrDefault(config_endsConfigOn);
                    formattedText = AppUtils.getQuantityString2(R.plurals.srt_list_frequency_text_weekly_number_of_transfers, transferNumber, config_repeatsOn, transferNumber);

                } else {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_weekly_no_end_date, config_repeatsOn);

                }

                break;

            // Multi-weekly
            case 3:
            case 4:
            case 5:
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(config_endsConfig)) {
                    // cycleFromName maps the frequency constant's name to the cycle value inserted
                    // into the multi-weekly text, ahead of the weekday and end date.
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_multi_weekly_end_date, RepeatFrequency.cycleFromName(configurationData.getRepeatFrequency().name()), config_repeatsOn, config_endsConfigOn);

                } else if (config_endsConfig.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int transferNumber = AppUtils.parseIntOrDefault(config_endsConfigOn);
                    formattedText = AppUtils.getQuantityString2(R.plurals.srt_list_frequency_text_multi_weekly_number_of_transfers, transferNumber, RepeatFrequency.cycleFromName(configurationData.getRepeatFrequency().name()), config_repeatsOn, transferNumber);

                } else {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_multi_weekly_no_end_date, RepeatFrequency.cycleFromName(configurationData.getRepeatFrequency().name()), config_repeatsOn);

                }

                break;

            // Monthly
            case 6:
                // A day that TransferDisplayHelper treats as the last day of the month uses the
                // end-of-month texts. Those texts take no day argument, so config_repeatsOn is not
                // passed there.
                if (!TransferDisplayHelper.isLastDayOfMonth(config_repeatsOn)) {
                    if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(config_endsConfig)) {
                        String textValue = AppUtils.getFormattedString(R.string.srt_list_frequency_text_monthly_end_date, config_repeatsOn, config_endsConfigOn);
                        formattedText = textValue;
                    } else if (config_endsConfig.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                        int transferNumber = AppUtils.parseIntOrDefault(config_endsConfigOn);
                        formattedText = AppUtils.getQuantityString2(R.plurals.srt_list_frequency_text_monthly_number_of_transfers, transferNumber, config_repeatsOn, transferNumber);

                    } else {
                        formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_monthly_no_end_date, config_repeatsOn);

                    }
                } else {
                    if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(config_endsConfig)) {
                        String textValue = AppUtils.getFormattedString(R.string.srt_list_frequency_text_monthly_eom_end_date, config_endsConfigOn);
                        formattedText = textValue;
                    } else if (config_endsConfig.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                        int transferNumber = AppUtils.parseIntOrDefault(config_endsConfigOn);
                        formattedText = AppUtils.getQuantityString2(R.plurals.srt_list_frequency_text_monthly_eom_number_of_transfers, transferNumber, transferNumber);

                    } else {
                        formattedText = AppUtils.getString(R.string.srt_list_frequency_text_monthly_eom_no_end_date);

                    }

                }
                break;

            // Twice monthly
            case 7:
                // Only the second day is run through replaceLastDayOfMonth. The first day is
                // inserted as stored.
                config_repeatsAnd = TransferDisplayHelper.replaceLastDayOfMonth(config_repeatsAnd, true);

                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(config_endsConfig)) {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_monthly_twice_end_date, config_repeatsOn, config_repeatsAnd, config_endsConfigOn);

                } else if (config_endsConfig.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int transferNumber = AppUtils.parseIntOrDefault(config_endsConfigOn);
                    formattedText = AppUtils.getQuantityString2(R.plurals.srt_list_frequency_text_monthly_twice_number_of_transfers, transferNumber, config_repeatsOn, config_repeatsAnd, transferNumber);

                } else {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_monthly_twice_no_end_date, config_repeatsOn, config_repeatsAnd);

                }
                break;

            // Multi-monthly
            case 8:
            case 9: {
                // Multi-monthly schedules ignore the repeat configuration. Their day comes from
                // the start date, reduced from MMM dd, yyyy to the two-digit day. That day is then
                // turned into day-of-month text, with a last-day value replaced.
                String startDateText = TransferDisplayHelper.formatDate(config_startDate, "MMM dd, yyyy", "dd");
                String startDateRepeat = TransferDisplayHelper.dayOfMonthText(startDateText);
                startDateRepeat = TransferDisplayHelper.replaceLastDayOfMonth(startDateRepeat, true);

                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(config_endsConfig)) {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_multi_monthly_end_date, RepeatFrequency.cycleFromName(configurationData.getRepeatFrequency().name()), startDateRepeat, config_endsConfigOn);

                } else if (config_endsConfig.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int transferNumber = AppUtils.parseIntOrDefault(config_endsConfigOn);
                    formattedText = AppUtils.getQuantityString2(R.plurals.srt_list_frequency_text_multi_monthly_number_of_transfers, transferNumber, RepeatFrequency.cycleFromName(configurationData.getRepeatFrequency().name()), startDateRepeat, transferNumber);

                } else {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_multi_monthly_no_end_date, RepeatFrequency.cycleFromName(configurationData.getRepeatFrequency().name()), startDateRepeat);

                }
                break;
            }

            // Annually
            case 10: {
                // Annual text uses the start date reduced to month and day, dropping the year.
                String startDateText = TransferDisplayHelper.formatDate(config_startDate, "MMM dd, yyyy", "MMM dd");
                if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(config_endsConfig)) {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_annually_end_date, startDateText, config_endsConfigOn);

                } else if (config_endsConfig.equals(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString())) {
                    int transferNumber = AppUtils.parseIntOrDefault(config_endsConfigOn);
                    formattedText = AppUtils.getQuantityString2(R.plurals.srt_list_frequency_text_annually_number_of_transfers, transferNumber, startDateText, transferNumber);
                } else {
                    formattedText = AppUtils.getFormattedString(R.string.srt_list_frequency_text_annually_no_end_date, startDateText);

                }

                break;
            }
        }

        // Stays empty when the stored frequency's ordinal matches no case, so the list row shows
        // no frequency sentence.
        frequencyText = formattedText;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors, only strings, an int, bytes and
        // nested Parcelables.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subscriptionId);
        dest.writeInt(this.nextDateMissing);
        dest.writeString(this.displayStartDate);
        dest.writeString(this.toAccountId);
        dest.writeString(this.toAccountLabel);
        dest.writeString(this.recipientId);
        dest.writeString(this.fromAccountId);
        dest.writeString(this.fromAccountLabel);
        // The frequency is written by constant name, not ordinal. It is restored with valueOf, so
        // renaming a constant breaks reading an older Parcel.
        dest.writeString(this.repeatFrequency.name());
        dest.writeString(this.frequencyText);
        dest.writeString(this.memo);
        dest.writeString(this.amount);
        // The three configuration objects are written as separate Parcelables. The Parcel
        // constructor must read them back in this same order with matching class loaders.
        dest.writeParcelable(this.srtConfiguration, flags);
        dest.writeParcelable(this.repeatsConfiguration, flags);
        dest.writeParcelable(this.endConfiguration, flags);
        // Booleans are packed as single bytes: 1 for true, 0 for false.
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        dest.writeByte((byte) (this.isActive ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel field for field. Adding a field means adding it at the same position
     * in both methods, or every later value is read into the wrong field.
     */
    public ScheduledTransferViewModel(Parcel in) {
        this.subscriptionId = in.readString();
        this.nextDateMissing = in.readInt();
        this.displayStartDate = in.readString();
        this.toAccountId = in.readString();
        this.toAccountLabel = in.readString();
        this.recipientId = in.readString();
        this.fromAccountId = in.readString();
        this.fromAccountLabel = in.readString();
        this.repeatFrequency = RepeatFrequency.valueOf(in.readString());
        this.frequencyText = in.readString();
        this.memo = in.readString();
        this.amount = in.readString();
        this.srtConfiguration = in.readParcelable(SRTConfigurationData.class.getClassLoader());
        this.repeatsConfiguration = in.readParcelable(SRTRepeatsConfigurationData.class.getClassLoader());
        this.endConfiguration = in.readParcelable(SRTEndConfigurationData.class.getClassLoader());
        // Any nonzero byte reads as true, matching the 1/0 encoding used when writing.
        this.isSelected = in.readByte() != 0;
        this.isActive = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<ScheduledTransferViewModel> CREATOR = new Creator<ScheduledTransferViewModel>() {
        @Override
        public ScheduledTransferViewModel createFromParcel(Parcel source) {
            return new ScheduledTransferViewModel(source);
        }

        @Override
        public ScheduledTransferViewModel[] newArray(int size) {
            return new ScheduledTransferViewModel[size];
        }
    };
}
