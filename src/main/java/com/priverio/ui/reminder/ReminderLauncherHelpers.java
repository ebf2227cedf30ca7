/*
 * Builds the Intents that open the reminder editor and the warranty or exchange duration editor.
 * Each public method picks a fixed list of shortcut sets by ReminderSettingType. It turns an
 * optional DatePeriod into the preselected PeriodDurationValue through getPeriodDuration. It then
 * wraps both in a PeriodSelectorViewModel and hands that to the target activity's newIntent. The
 * class keeps no state, and every method is static.
 */
package com.priverio.ui.reminder;

import static com.priverio.ui.reminder.DefaultPeriodUnitPlural.DAY;
import static com.priverio.ui.reminder.DefaultPeriodUnitPlural.MONTH;
import static com.priverio.ui.reminder.DefaultPeriodUnitPlural.WEEK;

import android.content.Context;
import android.content.Intent;

import com.priverio.rest.model.reminder.DatePeriod;
import com.priverio.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ReminderLauncherHelpers {

    /**
     * Private so the class is used only through its static methods.
     */
    private ReminderLauncherHelpers() {
    }

    /**
     * Returns null for a null period, which means nothing is preselected; otherwise pairs the
     * duration with the unit derived from the same DatePeriod.
     */
    private static PeriodDurationValue getPeriodDuration(DatePeriod datePeriod) {
        PeriodDurationValue periodDurationValue = null;
        if (datePeriod != null) {
            periodDurationValue = new PeriodDurationValue(datePeriod.getDuration(), DefaultPeriodUnitPlural.fromDatePeriod(datePeriod));
        }
        return periodDurationValue;
    }

    /**
     * The undefined flag selects both the shortcut sets and the header text and default flag
     * below.
     */
    public static Intent getReminderIntent(Context context, String receiptId, String reminderId, boolean undefined, boolean editable, ReminderSettingType reminderSettingType, DatePeriod reminderDatePeriod) {

        List<PeriodTimeViewModel> periodTimeViewModels = new ArrayList<>();

        String reminderText = null;
        boolean reminderDefault = false;

        // A null reminderSettingType makes this enum switch throw a NullPointerException.
        switch (reminderSettingType) {
            case WARRANTY:
                // An undefined warranty offers only weeks 1, 2 and 3; a defined one offers months,
                // then weeks, then days, in that order.
                if (undefined) {
                    periodTimeViewModels.add(new PeriodTimeViewModel(WEEK, BeforePeriodUnitTwoLinesPlural.WEEK, 1, 2, 3));
                } else {
                    periodTimeViewModels.add(new PeriodTimeViewModel(MONTH, BeforePeriodUnitTwoLinesPlural.MONTH, 1, 3, 6));
                    periodTimeViewModels.add(new PeriodTimeViewModel(WEEK, BeforePeriodUnitTwoLinesPlural.WEEK, 1, 2, 3));
                    periodTimeViewModels.add(new PeriodTimeViewModel(DAY, BeforePeriodUnitTwoLinesPlural.DAY, 3, 5, 7));
                }
                break;
            case EXCHANGE:
                // An undefined exchange offers only days 1, 3 and 5.
                if (undefined) {
                    periodTimeViewModels.add(new PeriodTimeViewModel(DAY, BeforePeriodUnitTwoLinesPlural.DAY, 1, 3, 5));
                } else {
                    periodTimeViewModels.add(new PeriodTimeViewModel(WEEK, BeforePeriodUnitTwoLinesPlural.WEEK, 1, 2, 3));
                    periodTimeViewModels.add(new PeriodTimeViewModel(DAY, BeforePeriodUnitTwoLinesPlural.DAY, 3, 5, 7));
                }
                break;
        }

        // reminderDefault is true exactly when the reminder is not undefined, and the matching
        // primary text is chosen with it.
        if (undefined) {
            reminderDefault = false;
            reminderText = context.getString(R.string.sb__reminder_primary_text_reminder_later);
        } else {
            reminderDefault = true;
            reminderText = context.getString(R.string.sb__reminder_primary_text);
        }

        return EditReminderActivity.newIntent(context, reminderText, receiptId, reminderId, reminderDefault, reminderSettingType, editable, new PeriodSelectorViewModel(getPeriodDuration(reminderDatePeriod), periodTimeViewModels));
    }

    /**
     * Each type gets a single shortcut set labelled with its default unit: warranty 12, 24 or 36
     * months, exchange 30, 60 or 90 days. datePeriod becomes the preselected value, while
     * reminderPeriod is forwarded to the editor unchanged.
     */
    public static Intent getWarrantyExchangeSelectorIntent(Context context, String receiptId, String reminderId, String receiptDate, ReminderSettingType reminderSettingType, DatePeriod datePeriod, PeriodDurationValue reminderPeriod) {
        List<PeriodTimeViewModel> periodTimeViewModels = new ArrayList<>();
        switch (reminderSettingType) {
            case WARRANTY:
                periodTimeViewModels.add(new PeriodTimeViewModel(MONTH, 12, 24, 36));
                break;
            case EXCHANGE:
                periodTimeViewModels.add(new PeriodTimeViewModel(DAY, 30, 60, 90));
                break;
        }

        return EditWarrantyReturnActivity.newIntent(context, receiptId, reminderId, receiptDate, reminderSettingType, new PeriodSelectorViewModel(getPeriodDuration(datePeriod), periodTimeViewModels), reminderPeriod);
    }


}
