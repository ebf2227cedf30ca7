/*
 * Binds a list of notification alert items to a RecyclerView, using each item's
 * NotificationItemType ordinal as its view type. onCreateViewHolder builds a row once per type.
 * The row has a left icon styled by getLeftIconStyle and a right icon that is a spinner, an info
 * icon or an arrow. onBindViewHolder fills the text from getNotificationItemText with the item's
 * total and wires a click listener only for types that shouldItemClickable accepts. setData
 * replaces the list. The context passed in supplies resources and themed icon contexts.
 */
package com.priverio.ui.notification;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.data.model.NotificationAlertItem;
import com.priverio.core.data.model.NotificationItemType;
import com.priverio.ui.R;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.widget.SBProgressBar;
import com.priverio.utils.extensions.ViewAccessibilityExtensionsKt;

import java.util.Collections;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationItemViewHolder> {

    /**
     * Starts as an empty list so getItemCount is 0 and nothing binds before setData is called.
     */
    private List<NotificationAlertItem> mNotificationAlertItems = Collections.emptyList();
    private Context mContext;
    /**
     * May be null; the click handler checks it at click time, and clicks are then ignored.
     */
    private OnNotificationItemClickListener mOnNotificationItemClickListener;

    public NotificationAdapter(Context context, OnNotificationItemClickListener onNotificationItemClickListener) {
        mOnNotificationItemClickListener = onNotificationItemClickListener;
        mContext = context;
    }

    /*
        get left icon style based on the item type
     */
    private int getLeftIconStyle(int viewType) {
        // viewType is an ordinal from getItemViewType; each type maps to a style applied through a
        // ContextThemeWrapper in onCreateViewHolder.
        if (viewType == NotificationItemType.RECENTLY_ADDED.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_RecentlyAdded_ImageView;
        } else if (viewType == NotificationItemType.PENDING_VALIDATION.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_PendingValidation_ImageView;
        } else if (viewType == NotificationItemType.PROCESSING_ERROR.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_ProcessingError_ImageView;
        } else if (viewType == NotificationItemType.LOCAL_ERROR.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_LocalError_ImageView;
        } else if (viewType == NotificationItemType.DUPLICATE.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_Duplicate_ImageView;
        } else if (viewType == NotificationItemType.NON_RECEIPT_EMAIL.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_NonReceiptEmail_ImageView;
        } else if (viewType == NotificationItemType.RECEIPT_PROCESSING.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_ReceiptProcessing_ImageView;
        } else if (viewType == NotificationItemType.SLOW_PROCESSING.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_SlowProcessing_ImageView;
        } else if (viewType == NotificationItemType.NON_RECEIPT_EMAIL_ERROR.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_NonReceiptEmailError_ImageView;
        } else if (viewType == NotificationItemType.NON_RECEIPT_EMAIL_PROCESSING.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_NonReceiptEmailProcessing_ImageView;
        } else if (viewType == NotificationItemType.NON_RECEIPT_EMAIL_PROCESSED.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_NonReceiptEmailProcessed_ImageView;
        } else if (viewType == NotificationItemType.TRIGGERED_REMINDERS.ordinal()) {
            return R.style.Widget_Sensibill_Other_Notifications_NotificationItem_LeftIcon_Reminders_ImageView;
        } else {
            // Any ordinal not matched above fails row creation with this exception rather than
            // showing a row without an icon.
            throw new IllegalArgumentException("unknown notification type.");
        }
    }

    /*
    get text based on the item type
 */
    private int getNotificationItemText(NotificationItemType notificationItemType) {
        // PROCESSING_ERROR and LOCAL_ERROR share one string, as do RECEIPT_PROCESSING and
        // SLOW_PROCESSING, so each pair shows the same wording.
        switch (notificationItemType) {
            case RECENTLY_ADDED:
                return R.string.sb__receipts_added_notification;
            case PENDING_VALIDATION:
                return R.string.sb__receipts_need_attention_notification;
            case PROCESSING_ERROR:
                return R.string.sb__receipts_processing_error_notification;
            case LOCAL_ERROR:
                return R.string.sb__receipts_processing_error_notification;
            case DUPLICATE:
                return R.string.sb__duplicate_receipts_notification;
            case NON_RECEIPT_EMAIL:
                return R.string.sb__non_receipt_emails_notification;
            case RECEIPT_PROCESSING: // fall through
            case SLOW_PROCESSING:
                return R.string.sb__receipts_processing_notification;
            case NON_RECEIPT_EMAIL_ERROR:
                return R.string.sb__non_receipt_emails_error_notification;
            case NON_RECEIPT_EMAIL_PROCESSING:
                return R.string.sb__non_receipt_emails_processing_notification;
            case NON_RECEIPT_EMAIL_PROCESSED:
                return R.string.sb__non_receipt_email_processed_notification;
            case TRIGGERED_REMINDERS:
                return R.string.sb__reminders_notification;
            default:
                // Unlisted types stop binding, with the type's name in the message.
                throw new IllegalStateException("Alert Type " + notificationItemType.toString() + " unrecognized");
        }
    }

    /*
        get right icon based on the item type
     */
    private View getRightIcon(int viewType) {
        SBLog.d("view type  " + viewType);
        // The two in-progress types get a small spinner built with the general progress bar theme.
        if ((viewType == NotificationItemType.RECEIPT_PROCESSING.ordinal())
                || (viewType == NotificationItemType.NON_RECEIPT_EMAIL_PROCESSING.ordinal())) {
            SBProgressBar sbProgressBar = new SBProgressBar(new ContextThemeWrapper(mContext, R.style.Widget_Sensibill_General_ProgressBar), null,
                    android.R.attr.progressBarStyleSmall);
            SBLog.d("show progressbar");
            return sbProgressBar;
        } else {
            // These two types get an info icon; together with the two above they are exactly the
            // types shouldItemClickable rejects, so the arrow appears only on clickable rows.
            if ((viewType == NotificationItemType.SLOW_PROCESSING.ordinal())
                    || (viewType == NotificationItemType.NON_RECEIPT_EMAIL_PROCESSED.ordinal())) {
                SBLog.d("show info icon");
                return new ImageView(new ContextThemeWrapper(mContext, R.style.Widget_Sensibill_Other_Notifications_NotificationItem_InfoIcon_ImageView), null);
            }
        }
        SBLog.d("show right arrow");
        return new ImageView(new ContextThemeWrapper(mContext, R.style.Widget_Sensibill_Other_Notifications_NotificationItem_RightArrowIcon_ImageView), null);

    }

    /*
        return true if the view type may be clickable
     */
    private boolean shouldItemClickable(int viewType) {
        // Clickability depends only on the view type, and RecyclerView reuses a holder only for
        // its own type, so a recycled holder never carries a listener into a non-clickable row.
        return (viewType != NotificationItemType.RECEIPT_PROCESSING.ordinal())
                && (viewType != NotificationItemType.NON_RECEIPT_EMAIL_PROCESSING.ordinal())
                && (viewType != NotificationItemType.SLOW_PROCESSING.ordinal())
                && (viewType != NotificationItemType.NON_RECEIPT_EMAIL_PROCESSED.ordinal());
    }


    @Override
    public int getItemCount() {
        return mNotificationAlertItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal doubles as the view type, so the left and right icons can be chosen once per
        // holder in onCreateViewHolder.
        return mNotificationAlertItems.get(position).getNotificationItemType().ordinal();
    }

    public void setData(List<NotificationAlertItem> notificationAlertItems) {
        // Stores the list itself without notifying the adapter, so the caller must call a notify
        // method for rows to refresh.
        mNotificationAlertItems = notificationAlertItems;
    }

    @Override
    public void onBindViewHolder(NotificationItemViewHolder viewHolder, int position) {
        final NotificationAlertItem notificationAlertItem = mNotificationAlertItems.get(position);
        final NotificationItemType notificationItemType = notificationAlertItem.getNotificationItemType();
        // The total is passed as both format arguments; for example, 3 items gives arguments 3 and
        // 3.
        String text = mContext.getResources().getString(
                getNotificationItemText(notificationItemType),
                notificationAlertItem.getTotalItems(),
                notificationAlertItem.getTotalItems());
        viewHolder.mNotificationName.setText(text);

        // Uses the position's view type, which matches notificationItemType, to decide whether to
        // add a listener.
        if (shouldItemClickable(getItemViewType(position))) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnNotificationItemClickListener != null) {
                        // notificationItemType is captured on each bind, so the listener reports
                        // the type of the row it was bound to.
                        mOnNotificationItemClickListener.onNotificationAlertClicked(view, notificationItemType);
                    }
                }
            });
            // Clickable rows announce their text as a button to accessibility services.
            ViewAccessibilityExtensionsKt.setAccessibilityClassName(viewHolder.mNotificationName, Button.class.getName());
        } else {
            // Non-clickable rows stay focusable so accessibility focus can still reach and read
            // them.
            viewHolder.itemView.setClickable(false);
            viewHolder.itemView.setFocusable(true);
        }
    }

    @Override
    public NotificationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets RecyclerView add the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sb__view_notification_item, parent, false);
        final FrameLayout leftIcon = (FrameLayout) view.findViewById(R.id.alertIconContainer);
        final FrameLayout rightIcon = (FrameLayout) view.findViewById(R.id.rightIconContainer);
        // The icon takes its look from the themed context, with no layout attributes passed.
        final ImageView drawableImageView = new ImageView(new ContextThemeWrapper(mContext, getLeftIconStyle(viewType)), null);
        leftIcon.addView(drawableImageView);
        // Icons are added once here, not in onBindViewHolder, because they depend only on
        // viewType.
        rightIcon.addView(getRightIcon(viewType));
        return new NotificationItemViewHolder(view);
    }

    /**
     * Holds only the name text view; the icons are fixed when the row is created.
     */
    public static class NotificationItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNotificationName;

        public NotificationItemViewHolder(View view) {
            super(view);
            mNotificationName = (TextView) view.findViewById(R.id.tvAlertName);
        }
    }

    /**
     * Receives the clicked row and its type, so one listener can route every clickable kind.
     */
    public interface OnNotificationItemClickListener {
        void onNotificationAlertClicked(View view, NotificationItemType notificationItemType);
    }
}
