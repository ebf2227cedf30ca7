/*
 * Shows the return/exchange and warranty periods of an item, plus a reminder for each, as four
 * tappable text rows. A caller builds it with newInstance, which stores a serializable
 * ReminderSummaryViewModel in the arguments. When the view is created, that model is read back and
 * each row is filled through setupRow. A reminder group is hidden when its period is unset or its
 * calculated date has passed; a passed date replaces the period text with an expired label. Each
 * tap goes to the host context, which onAttach requires to implement ReminderSummaryListener,
 * together with the action and the row model.
 */
package com.priverio.ui.reminder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverio.ui.R;
import com.priverio.ui.utilities.base.SBBaseFragment;

import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeParserBucket;
import org.joda.time.format.FormatUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class ReminderSummaryFragment extends SBBaseFragment {

    /**
     * Identifies which of the four rows was tapped, so one listener method can serve all of them.
     */
    public enum ReminderSummaryAction {
        RETURN_EXCHANGE_DURATION,
        RETURN_EXCHANGE_REMINDER,
        WARRANTY_PERIOD,
        WARRANTY_REMINDER
    }

    /**
     * The row passed can be null for the two reminder rows, because their click handlers are set
     * without checking the model field.
     */
    public interface ReminderSummaryListener {
        void onRowClicked(ReminderSummaryAction action, ReminderSummaryRow row);
    }

    /**
     * Argument key under which newInstance stores the view model and onSafeViewCreated reads it
     * back.
     */
    private static String BUNDLE_SUMMARY_VIEW_MODEL = "BUNDLE_SUMMARY_VIEW_MODEL";

    private TextView mReturnPeriodText;
    private LinearLayout mReturnReminderGroup;
    private TextView mReturnReminderText;
    private TextView mWarrantyDurationText;
    private LinearLayout mWarrantyReminderGroup;
    private TextView mWarrantyReminderText;
    private ReminderSummaryListener mListener;

    /**
     * Must run before any row field is used; onSafeViewCreated calls it first, and every later
     * step writes to these views.
     */
    private void findViews(View v) {
        mReturnPeriodText = v.findViewById(R.id.tvReturnPeriodText);
        mReturnReminderGroup = v.findViewById(R.id.llReturnReminder);
        mReturnReminderText = v.findViewById(R.id.tvReturnReminderText);
        mWarrantyDurationText = v.findViewById(R.id.tvWarrantyDuration);
        mWarrantyReminderGroup  = v.findViewById(R.id.llWarrantyReminder);
        mWarrantyReminderText = v.findViewById(R.id.tvWarrantyReminder);
    }

    /**
     * The model goes in as a Serializable argument, so it is rebuilt from the bundle if the
     * fragment is recreated, rather than held in a field.
     */
    public static Fragment newInstance(ReminderSummaryViewModel model) {
        Fragment f = new ReminderSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SUMMARY_VIEW_MODEL, model);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Returns whether the row holds a usable period; callers use it to show or hide the matching
     * reminder group. A null row, a zero amount or a missing unit each show the "none set" text
     * and return false. Otherwise an amount of 3 shows "3 " followed by the unit text that
     * PeriodUnitPlural gives for 3.
     */
    private static boolean setupRow(Resources res, ReminderSummaryRow row, TextView textView) {
        // Set the text
        if ((row == null) || (row.mAmount == 0) || (row.mPeriodUnitPlural == null)) {
            textView.setText(R.string.sb__reminder_none_set_row);
            return false;
        }
        textView.setText(row.mAmount + " " + row.mPeriodUnitPlural.getString(res, row.mAmount, true));
        textView.setSelected(true);
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    public boolean isCalculatedDateAlreadyPast(String calculatedDate) {
        if (calculatedDate != null) {
            // Parse the date as a local date-time and compare it with the current local time
            DateTimeFormatter formatter = org.joda.time.format.ISODateTimeFormat.localDateOptionalTimeParser();
            // Trailing text after a valid prefix is rejected the same way as a failed parse; an
            // offset or zone in the text is applied before the local time is taken.
            org.joda.time.base.AbstractPartial calculatedDateTime = formatter.parseLocalDateTime(calculatedDate);
            // Current time in the ISO chronology of the default zone, so both sides are compared
            // as device-local wall-clock times.
            LocalDateTime now = new LocalDateTime(System.currentTimeMillis(), ISOChronology.getInstance());
            return calculatedDateTime.isBefore(now);
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReminderSummaryListener) {
            mListener = (ReminderSummaryListener)context;
        } else {
            throw new IllegalArgumentException(context.toString()
                    + " must implement " + ReminderSummaryListener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        // Clears the host reference so the fragment does not keep the context alive after
        // detaching.
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned view is attached by whoever calls this method.
        return View.inflate(inflater.getContext(), R.layout.sb__fragment_reminder_summary, null);
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        // Find the views
        findViews(view);

        // Marks both section titles as headings so screen readers can move between the sections.
        androidx.core.view.ViewCompat.setAccessibilityHeading(view.findViewById(R.id.returnsTitle), true);
        androidx.core.view.ViewCompat.setAccessibilityHeading(view.findViewById(R.id.warrantyTitle), true);

        // Page properties data
        final Bundle arguments = getArguments();
        Resources res = getResources();
        // A missing model leaves the layout's default texts and visibilities untouched.
        final ReminderSummaryViewModel summaryViewModel =
                (ReminderSummaryViewModel) arguments.getSerializable(BUNDLE_SUMMARY_VIEW_MODEL);
        //noinspection ConstantConditions
        if (summaryViewModel != null) {
            // Exchange configure, show if has exchange, hide if does not have exchange
            if (summaryViewModel.mReturnExchange != null) {
                // The reminder group is shown or hidden only when a return row exists; a null row
                // leaves the group's visibility as the layout set it.
                final boolean isReturnSet = setupRow(res, summaryViewModel.mReturnExchange, mReturnPeriodText);
                mReturnPeriodText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onRowClicked(ReminderSummaryAction.RETURN_EXCHANGE_DURATION,
                                summaryViewModel.mReturnExchange);
                    }
                });
                if (isReturnSet) {
                    mReturnReminderGroup.setVisibility(View.VISIBLE);
                } else {
                    mReturnReminderGroup.setVisibility(View.GONE);
                }
            }
            // Runs after setupRow so that it overrides the period text. It also runs when
            // mReturnExchange is null, so a past date alone can mark the row expired. Clearing the
            // selected state undoes the flag setupRow set.
            if (isCalculatedDateAlreadyPast(summaryViewModel.mReturnExchangeCalculatedDate)) {
                mReturnReminderGroup.setVisibility(View.GONE);
                mReturnPeriodText.setSelected(false);
                mReturnPeriodText.setText(R.string.sb__expired);
            }
            if (summaryViewModel.mWarrantyPeriod != null) {
                // Same flow as the return row; the warranty reminder group depends on this result.
                final boolean isWarrantySet = setupRow(res, summaryViewModel.mWarrantyPeriod, mWarrantyDurationText);
                mWarrantyDurationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onRowClicked(ReminderSummaryAction.WARRANTY_PERIOD,
                                summaryViewModel.mWarrantyPeriod);
                    }
                });
                if (isWarrantySet) {
                    mWarrantyReminderGroup.setVisibility(View.VISIBLE);
                } else {
                    mWarrantyReminderGroup.setVisibility(View.GONE);
                }
            }
            // Must come after the warranty setupRow, or the expired label would be overwritten by
            // the period text.
            if (isCalculatedDateAlreadyPast(summaryViewModel.mWarrantyCalculatedDate)) {
                mWarrantyReminderGroup.setVisibility(View.GONE);
                mWarrantyDurationText.setSelected(false);
                mWarrantyDurationText.setText(R.string.sb__expired);
            }

            // Configure reminder rows
            setupRow(res, summaryViewModel.mReturnExchangeReminder, mReturnReminderText);
            // Reminder rows are filled even when their group has just been hidden; the returned
            // flag is not used for them.
            mReturnReminderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRowClicked(ReminderSummaryAction.RETURN_EXCHANGE_REMINDER,
                            summaryViewModel.mReturnExchangeReminder);
                }
            });
            setupRow(res, summaryViewModel.mWarrantyReminder, mWarrantyReminderText);
            // The handler captures the model, so a tap reports the warranty reminder row exactly
            // as it was when the view was created.
            mWarrantyReminderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRowClicked(ReminderSummaryAction.WARRANTY_REMINDER,
                            summaryViewModel.mWarrantyReminder);
                }
            });
        }
    }

}
