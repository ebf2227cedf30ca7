/*
 * Holds typed references to a reminder summary layout: two LinearLayout groups for return and
 * warranty reminders and six text views for their titles and texts. The inflate overloads create
 * the layout and pass it to bind, and bind can also be called on an already-inflated view. bind
 * finds eight children by id in a fixed order and builds the object only if each one is present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentReminderSummaryBinding implements ViewBinding {
    /**
     * Set from the view given to bind and returned by getRoot; never reassigned.
     */
    private final LinearLayout rootView;
    public final LinearLayout llReturnReminder;
    public final LinearLayout llWarrantyReminder;
    public final TextView returnsTitle;
    public final TextView tvReturnPeriodText;
    public final TextView tvReturnReminderText;
    public final TextView tvWarrantyDuration;
    public final TextView tvWarrantyReminder;
    public final TextView warrantyTitle;

    private SbFragmentReminderSummaryBinding(LinearLayout rootView, LinearLayout llReturnReminder, LinearLayout llWarrantyReminder, TextView returnsTitle, TextView tvReturnPeriodText, TextView tvReturnReminderText, TextView tvWarrantyDuration, TextView tvWarrantyReminder, TextView warrantyTitle) {
        this.rootView = rootView;
        this.llReturnReminder = llReturnReminder;
        this.llWarrantyReminder = llWarrantyReminder;
        this.returnsTitle = returnsTitle;
        this.tvReturnPeriodText = tvReturnPeriodText;
        this.tvReturnReminderText = tvReturnReminderText;
        this.tvWarrantyDuration = tvWarrantyDuration;
        this.tvWarrantyReminder = tvWarrantyReminder;
        this.warrantyTitle = warrantyTitle;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SbFragmentReminderSummaryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching, so viewGroup only contributes layout parameters; when z is true
     * the view is added afterwards, which requires a non-null viewGroup.
     */
    public static SbFragmentReminderSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__fragment_reminder_summary, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup runs only after the previous one returned non-null, and id is reassigned before
     * it. On failure id names the absent view; for example, if only tvWarrantyDuration is missing,
     * the first five lookups pass and the message names R.id.tvWarrantyDuration.
     */
    public static SbFragmentReminderSummaryBinding bind(View view) {
        int id = R.id.llReturnReminder;
        LinearLayout returnReminderLayout = (LinearLayout) view.findViewById(id);
        if (returnReminderLayout != null) {
            id = R.id.llWarrantyReminder;
            LinearLayout warrantyReminderLayout = (LinearLayout) view.findViewById(id);
            if (warrantyReminderLayout != null) {
                id = R.id.returnsTitle;
                TextView returnsTitleView = (TextView) view.findViewById(id);
                if (returnsTitleView != null) {
                    id = R.id.tvReturnPeriodText;
                    TextView returnPeriodView = (TextView) view.findViewById(id);
                    if (returnPeriodView != null) {
                        id = R.id.tvReturnReminderText;
                        TextView returnReminderView = (TextView) view.findViewById(id);
                        if (returnReminderView != null) {
                            id = R.id.tvWarrantyDuration;
                            TextView warrantyDurationView = (TextView) view.findViewById(id);
                            if (warrantyDurationView != null) {
                                id = R.id.tvWarrantyReminder;
                                TextView warrantyReminderView = (TextView) view.findViewById(id);
                                if (warrantyReminderView != null) {
                                    id = R.id.warrantyTitle;
                                    TextView warrantyTitleView = (TextView) view.findViewById(id);
                                    if (warrantyTitleView != null) {
                                        // The given view becomes the root and must be a
                                        // LinearLayout for this cast to succeed.
                                        return new SbFragmentReminderSummaryBinding((LinearLayout) view, returnReminderLayout, warrantyReminderLayout, returnsTitleView, returnPeriodView, returnReminderView, warrantyDurationView, warrantyReminderView, warrantyTitleView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; the resource name makes the message point at the
        // absent view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
