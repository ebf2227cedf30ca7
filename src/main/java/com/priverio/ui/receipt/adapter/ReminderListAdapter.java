/*
 * Feeds a RecyclerView with reminder rows that open a swipe menu on the right. onCreateViewHolder
 * builds each row and sets up its drag edge. The holder's bind fills three text views from one
 * Reminder, and onClick sends row and menu taps to the one ReminderClickListener passed in. The
 * adapter and every holder share that listener and the owner's list, which is never copied, so
 * getItemCount and binding read whatever the list holds at that moment.
 */
package com.priverio.ui.receipt.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priverio.core.helper.SBDateHelper;
import com.priverio.rest.model.reminder.DatePeriod;
import com.priverio.rest.model.reminder.Reminder;
import com.priverio.ui.R;
import com.priverio.ui.databinding.SbReminderItemBinding;
import com.priverio.ui.reminder.DefaultPeriodUnitPlural;
import com.priverio.ui.utilities.swipe.SBBaseSwipeAdapter;
import com.priverio.ui.utilities.swipe.SBSwipeLayout;

import java.text.DateFormat;
import java.util.List;

/**
 * Lists triggered reminders. A tap on a row opens its reminder; swiping a row reveals "clear" and
 * "remind later". The list is shown by reference, so the owner's removals show after a notify.
 */
public class ReminderListAdapter extends SBBaseSwipeAdapter<ReminderListAdapter.ReminderViewHolder> {

    /**
     * In standard date pattern syntax the quoted T and Z are matched as literal characters, so the
     * pattern itself does not read the trailing Z as a time zone.
     */
    private static final String SERVER_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Receives the three row actions; each call gets the Reminder bound to the row at the moment
     * of the tap.
     */
    public interface ReminderClickListener {
        void onClearClicked(Reminder reminder);

        void onReminderClicked(Reminder reminder);

        void onRemindLaterClicked(Reminder reminder);
    }

    private final List<Reminder> mReminders;
    private final ReminderClickListener mListener;

    public ReminderListAdapter(List<Reminder> reminders, ReminderClickListener listener) {
        mReminders = reminders;
        mListener = listener;
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SbReminderItemBinding binding =
                SbReminderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Drops any drag edges the layout already has, then adds the right-hand menu as the one
        // edge set here, so the menu opens by swiping from the right.
        binding.swipeMenu.clearDragEdge();
        binding.swipeMenu.addDrag(SBSwipeLayout.DragEdge.Right, binding.swipeMenuRight);
        binding.swipeMenu.setShowMode(SBSwipeLayout.ShowMode.PullOut);
        return new ReminderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(mReminders.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mReminders == null ? 0 : mReminders.size();
    }

    public class ReminderViewHolder extends SBBaseSwipeAdapter.BaseSwipeableViewHolder
            implements View.OnClickListener {

        private final SbReminderItemBinding mBinding;
        private Reminder mReminder;

        ReminderViewHolder(SbReminderItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.rlReminderItem.setOnClickListener(this);
            binding.tvClear.setOnClickListener(this);
            binding.tvRemindLater.setOnClickListener(this);
        }

        /**
         * Every view is set on each call, the empty cases included, because a recycled holder
         * still shows the text of the reminder it held before.
         */
        void bind(Reminder reminder) {
            mReminder = reminder;
            Resources res = itemView.getResources();

            // Only the two known types have a label; any other type is shown as sent.
            String type = reminder.getType();
            if ("return".equals(type)) {
                mBinding.tvReminderText.setText(R.string.sb__return_refund_reminder);
            } else if ("warranty".equals(type)) {
                mBinding.tvReminderText.setText(R.string.sb__warranty_reminder);
            } else {
                mBinding.tvReminderText.setText(type);
            }

            DatePeriod period = reminder.getReminderDatePeriod();
            DefaultPeriodUnitPlural unit = DefaultPeriodUnitPlural.fromDatePeriod(period);
            // fromDatePeriod may yield no unit, and the value text is then cleared. With a unit
            // and a duration of 3, the text is 3, a space, then the unit string the resources give
            // for the count 3.
            if (unit != null) {
                mBinding.tvValueText.setText(period.getDuration() + " " + unit.getString(res, period.getDuration(), true));
            } else {
                mBinding.tvValueText.setText(null);
            }

            // A date that does not parse is shown as it came.
            String formatted = SBDateHelper.formatDate(reminder.getReminderDate(), SERVER_DATE_PATTERN,
                    DateFormat.getDateInstance(DateFormat.MEDIUM));
            mBinding.tvDate.setText(formatted != null ? formatted : reminder.getReminderDate());
        }

        @Override
        public void onClick(View v) {
            // Guards against a tap before the first bind and against an adapter built with a null
            // listener.
            if (mReminder == null || mListener == null) return;
            // A menu tap closes the row before the action runs.
            if (v == mBinding.tvClear) {
                mBinding.swipeMenu.close();
                mListener.onClearClicked(mReminder);
            } else if (v == mBinding.tvRemindLater) {
                mBinding.swipeMenu.close();
                mListener.onRemindLaterClicked(mReminder);
            } else if (v == mBinding.rlReminderItem) {
                mListener.onReminderClicked(mReminder);
            }
        }
    }
}
