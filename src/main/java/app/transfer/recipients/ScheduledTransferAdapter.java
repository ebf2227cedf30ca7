/*
 * Binds scheduled transfer view models to rows of a sticky-header list, splitting them into two
 * groups by nextDateMissing. Rows flagged 1 sit under a visible expired-transfer header and are
 * drawn faded; other rows get a hidden header and full opacity. getView fills the labels for each
 * row and, for a selected item, shows a remove button whose touch listener marks the item active.
 * pressedRow tracks the view currently showing the remove button and is cleared whenever that view
 * is recycled for another position.
 */
package app.transfer.recipients;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.banking.helpers2.AppUtils;
import app.sso.BankingUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;

import java.util.List;

public class ScheduledTransferAdapter extends ArrayAdapter<ScheduledTransferViewModel> implements StickyListHeadersAdapter{

    /**
     * The same list handed to the superclass, used for the bounds checks in getItemViewType and
     * getView.
     */
    public final List<ScheduledTransferViewModel> items;
    public View pressedRow;
    public View unusedRow;

    public ScheduledTransferAdapter(Context context,
                                    int resource,
                                    List<ScheduledTransferViewModel> objects) {
        super(context, resource, objects);
        items = objects;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {

        ScheduledTransferViewModel sectionObject = getItem(i);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.account_list_header, viewGroup, false);
        }

        TextView headerView = (com.banking.bankinglibrary.tab.components.TextView) view.findViewById(R.id.account_info_header);

        // Only the expired group (nextDateMissing 1) shows text and divider lines. For group 0 the
        // header view is still returned but fully gone, so those rows appear without a header.
        if (sectionObject != null && 1 == sectionObject.nextDateMissing) {
            headerView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.account_info_header_topline).setVisibility(View.VISIBLE);
            view.findViewById(R.id.account_info_header_bottomline).setVisibility(View.VISIBLE);
            headerView.setText(AppUtils.getString(R.string.scheduled_transfer_expired_sub_header));
            int headerColor = BankingUtils.getSectionHeaderColor();
            headerView.setBackgroundColor(headerColor);
        } else {
            view.findViewById(R.id.account_info_header_topline).setVisibility(View.GONE);
            view.findViewById(R.id.account_info_header_bottomline).setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The sticky list groups adjacent rows by this id, so a null item or any nextDateMissing other
     * than 1 falls into group 0.
     */
    @Override
    public long getHeaderId(int i) {
        ScheduledTransferViewModel sectionObject = getItem(i);
        if (sectionObject != null && 1 == sectionObject.nextDateMissing) {
            return 1;
        }
        return 0;
    }


    @Override
    public int getViewTypeCount() {
        // Two recycled layouts match the nextDateMissing values 0 and 1, so a faded row's view is
        // not reused for a normal row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list and null items return -1, which ListView treats as
        // ITEM_VIEW_TYPE_IGNORE and does not recycle.
        if (position >= items.size()) {
            return -1;
        }

        ScheduledTransferViewModel item = getItem(position);
        return item != null ? item.nextDateMissing : -1;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Out-of-range positions return the incoming view unchanged, which may be null.
        if (pos >= items.size()) {
            return convertView;
        }

        final ScheduledTransferViewModel item = getItem(pos);

        View populateView = convertView;
        if (populateView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            populateView = inflater.inflate(R.layout.item_schedule_transfer, parent, false);
        }

        // A recycled view that was showing the remove button for another item loses that role
        // here; it regains it below only if this item is selected.
        if (populateView.equals(pressedRow)) {
            pressedRow = null;
        }

        // Stores the bound view model on the row, replacing whatever the recycled view carried.
        populateView.setTag(item);

        TextView dateView = (com.banking.bankinglibrary.tab.components.TextView) populateView.findViewById(R.id.srt_date);
        TextView toAccount = (com.banking.bankinglibrary.tab.components.TextView) populateView.findViewById(R.id.srt_to_account);
        TextView fromAccount = (com.banking.bankinglibrary.tab.components.TextView) populateView.findViewById(R.id.srt_from_account);
        TextView memo = (com.banking.bankinglibrary.tab.components.TextView) populateView.findViewById(R.id.srt_memo);
        TextView frequency = (com.banking.bankinglibrary.tab.components.TextView) populateView.findViewById(R.id.srt_frequency);
        TextView amount = (com.banking.bankinglibrary.tab.components.TextView) populateView.findViewById(R.id.srt_amount);
        View removeButton = populateView.findViewById(R.id.transfer_remove_btn);
        View listing = populateView.findViewById(R.id.srt_listing);

        if (item != null) {
            dateView.setText(item.displayStartDate);

            //From-accounts
            String fromAccountText = TextUtils.isEmpty(item.fromAccountLabel) ? AppUtils
                    .getString(R.string.unknown_account) : item.fromAccountLabel;


            //To-accounts
            String toAccountText;
            // A recipient id takes priority over the to-account label. Its nickname is looked up,
            // and a missing nickname shows the unknown-account text rather than falling back to
            // the label.
            if (item.recipientId != null) {
                toAccountText  = IntraFIRecipientsUtils.INSTANCE.getRecipientNickName(item.recipientId);
                if (toAccountText == null) {
                    toAccountText = AppUtils
                            .getString(R.string.unknown_account);
                }
            } else {
                toAccountText = TextUtils.isEmpty(item.toAccountLabel) ? AppUtils
                        .getString(R.string.unknown_account) : item.toAccountLabel;
            }

            fromAccount.setText(AppUtils.getFormattedString(R.string.srt_from_account, fromAccountText));
            toAccount.setText(AppUtils.getFormattedString(R.string.srt_to_account, toAccountText));
            amount.setText(item.amount);

            // Memo and frequency are hidden when empty so a recycled view does not keep the
            // previous item's text.
            if (!TextUtils.isEmpty(item.memo)) {
                memo.setVisibility(View.VISIBLE);
                memo.setText(item.memo);
            } else {
                memo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.frequencyText)) {
                frequency.setVisibility(View.VISIBLE);
                frequency.setText(item.frequencyText);
            } else {
                frequency.setVisibility(View.GONE);
            }
        }

        // The type is recomputed from the position, so a null item yields -1 and takes the faded
        // branch, which also sets the remove button label.
        if (getItemViewType(pos) == 0) {
            listing.setAlpha(1.0f);
        } else {
            populateView.findViewById(R.id.srt_list_container).setAlpha(0.87f);
            TextView removeBtnLabel = (com.banking.bankinglibrary.tab.components.TextView) populateView.findViewById(R.id.transfer_remove_btn_text);
            removeBtnLabel.setText(AppUtils.getString(R.string.srt_remove_row));
        }

        if (removeButton != null) {
            // The listener is cleared and the button hidden first, so a recycled view never keeps
            // the previous item's button or listener.
            removeButton.setOnTouchListener(null);
            removeButton.setVisibility(View.GONE);

            if (item != null && item.isSelected) {
                removeButton.setVisibility(View.VISIBLE);
                removeButton.setOnTouchListener(new RemoveButtonTouchListener(item));

                // If several selected rows are bound, only the last one stays as pressedRow.
                pressedRow = populateView;
            }
        }

        return populateView;
    }

    public static class RemoveButtonTouchListener implements View.OnTouchListener {
        public final ScheduledTransferViewModel viewModel;

        public RemoveButtonTouchListener(final ScheduledTransferViewModel viewModel) {
            this.viewModel = viewModel;
        }

        /**
         * isActive is set on the first touch event of any kind, including a move or cancel, and is
         * never cleared here.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // mark the item as active and let the touch event pass on
            if (viewModel != null) {
                viewModel.isActive = true;
            }
            return false;
        }

    }

}
