/*
 * Shows transfer rows of several types in one RecyclerView, all sharing one row layout whose
 * sub-rows are shown or hidden by each row's type, plus separate header rows. The adapter inserts
 * ACCOUNTS and RECIPIENT header rows into the caller's list. It rebuilds them through its own
 * observer on every data-set change. Recipient rows can be selected by click, long click or
 * onItemBound. Selecting one clears the others and refreshes the whole list. Clicks and selections
 * go to the listener, which several paths cast to MakeTransferFragment. HeightHolder and
 * RemoveTouchListener support the remove-button gesture and the height animation around it.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.transfer.RowTrackingStruct;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.TransferDisplayHelper;
import app.callbacks.ItemDragCallback;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.transfer.recipients.CategoryHeaderRow;
import app.transfer.recipients.TransferRow;
import app.ui.listeners2.MakeTransferFragment;

import java.util.Iterator;
import java.util.List;

public class TransferAccountsAdapter extends RecyclerView.Adapter implements ItemDragCallback {

    /**
     * This is the caller's list, kept by reference. insertSectionHeaders adds and removes header
     * rows in it directly, so the caller's list holds the headers too.
     */
    public List<TransferRow> items;
    public Context context;
    public LayoutInflater inflater;
    public ActionListener listener;
    /**
     * The holder currently showing a selected recipient's remove button. bindRow sets it, and
     * onBindViewHolder clears it when that holder is rebound.
     */
    public RowViewHolder selectedHolder;
    /**
     * Only 101 enables recipient selection, and clearOtherSelections does nothing under any other
     * value. Only 100 shows the Reg D limit message on account rows.
     */
    public int transferType;
    public View contentView;
    public DataObserver dataObserver;

    public TransferAccountsAdapter(Context context, ActionListener listener, List<TransferRow> items, int transferType) {
        super();
        // The observer is registered first, so every later notifyDataSetChanged, including the one
        // in clearOtherSelections, rebuilds the header rows.
        this.dataObserver = new DataObserver();
        this.registerAdapterDataObserver(dataObserver);
        this.context = context;
        this.listener = listener;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.transferType = transferType;
        // Headers are added here for the initial list, because the observer only reacts to later
        // notifications.
        this.insertSectionHeaders();
    }

    /**
     * This interface covers only the add-recipient click. Other paths cast the same listener to
     * MakeTransferFragment, so those paths need that type.
     */
    public interface ActionListener {

        public void onAddRecipientClicked();

    }

    /**
     * ViewHolder for Any Transfer Account
     */
    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TransferRow item;
        /**
         * onItemBound reads this flag; resetViews sets it to false on every bind.
         */
        public boolean removeVisible;
        public View removeButton;
        public View accountRow;
        public View recipientRow;
        public View addRecipientRow;
        public View blockingRow;
        /**
         * Copied from the adapter on every bind and read by onClick to choose the action.
         */
        public int transferType;

        public RowViewHolder(View itemView) {
            super(itemView);
            // Both calls are overridable and run inside this constructor, so a subclass's versions
            // run before that subclass's own fields and constructor body are set up.
            bindViews(itemView);
            resetViews();
        }

        public void resetViews() {
            this.removeVisible = false;
            this.accountRow.setVisibility(View.GONE);
            this.recipientRow.setVisibility(View.GONE);
            this.addRecipientRow.setVisibility(View.GONE);
            this.blockingRow.setVisibility(View.GONE);
            // The guard covers a layout with no remove button. Clearing its listeners stops a
            // recycled holder from keeping the previous row's remove handling.
            if (this.removeButton != null) {
                this.removeButton.setOnTouchListener(null);
                this.removeButton.setOnClickListener(null);
                this.removeButton.setVisibility(View.GONE);
            }
        }

        public void bindViews(View itemView) {
            this.accountRow = itemView.findViewById(R.id.account_row_layout);
            this.recipientRow = itemView.findViewById(R.id.recipient_row_layout);
            this.addRecipientRow = itemView.findViewById(R.id.add_recipient_row_layout);
            this.blockingRow = itemView.findViewById(R.id.blocking_row_layout);
            this.removeButton = itemView.findViewById(R.id.recipient_remove_btn);
        }

        public void bindRow(TransferRow newItem) {
            TextView numberView = null;
            TextView nameView = null;
            TextView amountView = null;
            TextView regDMessageView = null;
            // The switch reads this.item rather than newItem, so onBindViewHolder must set item
            // before calling bindRow.
            switch (item.getType()) {
                case 90:
                    // findViewById also matches the view it is called on, and addRecipientRow
                    // carries this id, so this line makes addRecipientRow itself visible.
                    this.addRecipientRow.findViewById(R.id.add_recipient_row_layout).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.recipientRow.setVisibility(View.VISIBLE);
                    //Sets name of recipient from object
                    String name = newItem.getDisplayName();
                    nameView = recipientRow.findViewById(R.id.recipient_name);
                    nameView.setText(name);
                    nameView.setContentDescription(name);
                    if (newItem.isSelected()) {
                        this.removeButton.setVisibility(View.VISIBLE);
                        // With accessibility on, the delete action is announced on the row instead
                        // of being wired to the button. resetViews has already cleared the
                        // button's listeners, so they stay unset in that case.
                        if (BankingHelper.isAccessibilityEnabled(inflater.getContext())) {
                            this.recipientRow.setContentDescription(AppUtils.getFormattedString(R.string.intra_fi_delete_recipient_name_message, newItem.getDisplayName()));
                        } else {
                            // The touch listener consumes the touch and calls performClick on
                            // release, which reaches this holder's onClick.
                            this.removeButton.setOnTouchListener(new RemoveTouchListener(newItem));
                            this.removeButton.setOnClickListener(this);
                        }
                        TransferAccountsAdapter.this.selectedHolder = this;
                    } else {
                        // INVISIBLE keeps the button's space in the layout, unlike the GONE that
                        // resetViews applies.
                        this.removeButton.setVisibility(View.INVISIBLE);
                        this.recipientRow.setContentDescription(null);
                    }
                    break;
                case 91:
                // Both types show the row's display name as error text, with the loading spinner
                // hidden.
                case 92: {
                    this.blockingRow.findViewById(R.id.blocking_row_layout).setVisibility(View.VISIBLE);
                    this.blockingRow.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    TextView errorView = blockingRow.findViewById(R.id.error_view);
                    String contentDescription = newItem.getDisplayName();
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(contentDescription);
                    errorView.setContentDescription(contentDescription);
                    break;
                }
                // The reverse of types 91 and 92: the spinner is shown and the error text is
                // hidden.
                case 93:
                    this.blockingRow.findViewById(R.id.blocking_row_layout).setVisibility(View.VISIBLE);
                    this.blockingRow.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                    this.blockingRow.findViewById(R.id.error_view).setVisibility(View.GONE);
                    break;
                case 0:
                    // An account row shows the display name, the subtitle in the number view and
                    // the amount. The Reg D message starts hidden and is only shown by the check
                    // below.
                    this.accountRow.setVisibility(View.VISIBLE);
                    numberView = (TextView) accountRow.findViewById(R.id.account_number);
                    nameView = (TextView) accountRow.findViewById(R.id.account_name);
                    amountView = (TextView) accountRow.findViewById(R.id.account_amount);
                    regDMessageView = accountRow.findViewById(R.id.reg_d_message);
                    String str = newItem.getDisplayName();
                    nameView.setText(str);
                    nameView.setContentDescription(str);
                    str = newItem.getSubtitle();
                    numberView.setText(str);
                    numberView.setContentDescription(str);
                    regDMessageView.setVisibility(View.GONE);
                    // set up or clear the Reg D Transfer Limit messages
                    if (100 == TransferAccountsAdapter.this.transferType) {
                        Account account = (Account) newItem.getBackingObject();
                        if (BankingHelper.hasRegDTransferInfo(account)) {
                            str = BankingHelper.getRegDLimitText(account);
                            if (!TextUtils.isEmpty(str)) {
                                regDMessageView.setText(str);
                                regDMessageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Set the amount display on the view.
                    TransferDisplayHelper.StringPair pair = newItem.getAmountDisplay(context);
                    // The visible text and the spoken description come from the two halves of the
                    // pair, so they can differ.
                    amountView.setText(pair.key);
                    amountView.setContentDescription(pair.value);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // Under type 101, the add-recipient row calls the listener and a selected row is
            // toggled again. An unselected row, or any row under another type, is reported as
            // chosen through the fragment cast.
            if (101 == transferType) {
                if (90 == this.item.getType()) {
                    TransferAccountsAdapter.this.listener.onAddRecipientClicked();
                } else {
                    if (this.item.isSelected()) {
                        // Under accessibility, the row is marked expanded before it is toggled.
                        if (BankingHelper.isAccessibilityEnabled(AppUtils.appContext) && item.isSelected()) {
                            item.setExpanded(true);
                        }
                        TransferAccountsAdapter.this.onRecipientToggled(item);
                    } else {
                        ((MakeTransferFragment) TransferAccountsAdapter.this.listener).onAccountSelected(this.transferType, this.item);
                    }
                }
            } else {
                ((MakeTransferFragment) TransferAccountsAdapter.this.listener).onAccountSelected(this.transferType, this.item);
            }
        }

        /**
         * Long click toggles a recipient row's selection and consumes the event. Any other type
         * returns false so normal handling continues. This listener is attached only when
         * accessibility was on when the holder was created.
         */
        @Override
        public boolean onLongClick(View view) {
            if (1 == this.item.getType()) {
                if (!this.item.isSelected()) {
                    this.item.setSelected(true);
                    TransferAccountsAdapter.this.clearOtherSelections(this.item);
                } else {
                    this.item.setSelected(false);
                    TransferAccountsAdapter.this.clearOtherSelections(null);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * ViewHolder for Header rows
     */
    public class HeaderViewHolder extends RowViewHolder {
        /**
         * Assigned by the bindViews override while the superclass constructor runs. The field has
         * no initializer, so it keeps that value afterwards.
         */
        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View view) {
            // Replaces the row lookups entirely, so none of RowViewHolder's sub-row fields or the
            // remove button are set for a header.
            this.headerText = (TextView) view.findViewById(R.id.account_info_header);
            headerText.setBackgroundColor(BankingUtils.getSectionHeaderColor());
        }

        @Override
        public void resetViews() {
            // Overridden because the base version would call setVisibility on the row fields,
            // which are null for headers.
            this.headerText.setVisibility(View.VISIBLE);
        }

        @Override
        public void bindRow(TransferRow newItem) {
            String text = newItem.getDisplayName();
            // A header shows only its display name, whatever its type.
            this.headerText.setText(text);
        }
    }


    @Override
    public void onItemBound(RecyclerView.ViewHolder holder, int operation) {
        // This acts only when removeVisible is set and the row is a recipient. Operations 16 and 4
        // select the row and clear the others, while 32 and 8 unselect it and clear all. A row
        // already in the target state is left alone, so no extra refresh runs.
        RowViewHolder vh = (RowViewHolder) holder;
        if (vh.removeVisible && 1 == vh.item.getType()) {
            if (16 == operation || 4 == operation) {
                if (!vh.item.isSelected()) {
                    vh.item.setSelected(true);
                    clearOtherSelections(vh.item);
                }
            } else if (32 == operation || 8 == operation) {
                if (vh.item.isSelected()) {
                    vh.item.setSelected(false);
                    clearOtherSelections(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        // Out-of-range positions are clamped. With 5 items, -2 reads row 0 and 7 reads row 4. A
        // null row reports type 0, which gets the ordinary row layout.
        if (position < 0) {
            position = 0;
        } else if (this.items.size() <= position) {
            position = this.items.size() - 1;
        }
        TransferRow track = this.items.get(position);
        return (null != track) ? track.getType() : 0;
    }

    /**
     * Selects a selectable recipient row (asking the listener to confirm its removal) and clears any
     * other selection; any other row is unselected.
     */
    public void onRecipientToggled(TransferRow track) {
        // Only type 1 can stay selected, and only when it is selectable and a listener exists.
        // Every other case ends unselected.
        switch (track.getType()) {
            case 1:
                if (track.isSelectable() && null != this.listener) {
                    track.setSelected(true);
                    final MakeTransferFragment mtFrag = (MakeTransferFragment) listener;
                    // The removal prompt only runs when the fragment's bottom sheet type is 101
                    // and its account list and adapter exist. Otherwise the row is just selected.
                    if (101 == mtFrag.bottomSheetType) {
                        if (null != mtFrag.accountList && null != mtFrag.accountListAdapter) {
                            // The fragment keeps the row's type, id and name so the dialog's
                            // action knows which recipient it is about.
                            mtFrag.deleteTarget = new RowTrackingStruct(track.getType(), track.getId(), track.getDisplayName());
                            // The dialog's argument is true when scheduled transfers are off or
                            // CBS is on. Otherwise cached subscriptions decide it: true only when
                            // the recipient has 0 unexpired LUCKY_TRANSFER subscriptions.
                            if (!TransferDisplayHelper.isScheduledTransfersEnabled()) {
                                mtFrag.showRecipientDialog(true);
                            } else if (TransferDisplayHelper.isScheduledTransfersEnabled() && AppUtils.isCbsEnabled()) {
                                mtFrag.showRecipientDialog(true);
                            } else {
                                Subscriptions subs = TransferDisplayHelper.getSubscriptions();
                                if (null != subs) {
                                    mtFrag.showRecipientDialog(0 == subs.getUnexpiredSubscriptionCountForRecipientTransfer("LUCKY_TRANSFER", track.getId()));
                                } else if (TransferDisplayHelper.isScheduledTransfersEnabled()) {
                                    // With no cached subscriptions, the cache is cleared and the
                                    // scheduled transfers are requested instead of showing the
                                    // dialog here.
                                    ScheduledTransferInfoObj mobileObj = new ScheduledTransferInfoObj(BaseRequestCreator.REQUEST_GET_SCHEDULED_TRANSFERS);
                                    mobileObj.setFIID(AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid)));
                                    mobileObj.setFICustomerId(AppSession.getInstance().userId);
                                    TransferDisplayHelper.clearSubscriptions();
                                    mtFrag.startLoadingRequest(mobileObj);
                                }
                            }
                        }
                    }
                    // Selection is cleared on the other rows whether or not the dialog ran.
                    clearOtherSelections(track);
                } else {
                    track.setSelected(false);
                    clearOtherSelections(null);
                }
                break;
            default:
                track.setSelected(false);
                break;
        }
    }

    public final void clearOtherSelections(TransferRow trackers) {
        // Only type 101 with a non-null list does anything. Other types neither clear selections
        // nor refresh.
        if (101 == transferType && null != items) {
            for (TransferRow track : items) {
                // equals with null is false, so passing null unselects every row, while passing a
                // row keeps only that one selected.
                if (track.isSelected() && !track.equals(trackers)) {
                    track.setSelected(false);
                }
            }
            // This refresh fires DataObserver.onChanged, which rebuilds the headers in the same
            // list.
            this.notifyDataSetChanged();

        }
    }

    /**
     * Adds Header rows to the list
     */
    public final void insertSectionHeaders() {
        // Header rows already present are removed first, so each call, including every onChanged,
        // leaves a single set of headers.
        if (null != this.items) {
            for (Iterator<TransferRow> it = this.items.iterator(); it.hasNext(); ) {
                if (it.next() instanceof CategoryHeaderRow) {
                    it.remove();
                }
            }
        }
        // Example: for [A0, A1, R0, R1], the first RECIPIENT row is at 2, so nextOffset becomes 3.
        // ACCOUNTS goes in at 0, giving [H, A0, A1, R0, R1], and RECIPIENT at 3 gives [H, A0, A1,
        // H, R0, R1].
        if (null != this.items && this.items.size() > 0) {
            int index = 0;
            int nextOffset;
            // The loop stops at the first row whose category is RECIPIENT and leaves nextOffset at
            // items.size() when there is none.
            for (nextOffset = 0; nextOffset < items.size(); nextOffset++) {
                if ("RECIPIENT".equals(items.get(nextOffset).getCategory())) {
                    break;
                }
            }
            if (nextOffset < items.size()) {
                if (0 == nextOffset) {
                    // When recipients come first, there are no accounts above them, so the
                    // ACCOUNTS header is skipped and the RECIPIENT header goes in at 0.
                    index = -1;
                } else {
                    // The +1 makes room for the ACCOUNTS header, which is inserted at 0 before
                    // this offset is used.
                    nextOffset += 1;
                }
            } else {
                // With no recipient rows, only the ACCOUNTS header is added.
                nextOffset = -1;
            }
            if (-1 != index)
                this.items.add(index, new CategoryHeaderRow("ACCOUNTS"));
            if (-1 != nextOffset)
                this.items.add(nextOffset, new CategoryHeaderRow("RECIPIENT"));
        }
    }

    @Override
    public boolean onItemDrag(RecyclerView recyclerView, RecyclerView.ViewHolder sourceHolder, RecyclerView.ViewHolder descriptionHolder) {
        // Every drag is refused.
        return false;
    }

    public class DataObserver extends RecyclerView.AdapterDataObserver {
        public DataObserver() {
        }

        @Override
        public void onChanged() {
            // Only onChanged is overridden, so item-range notifications such as notifyItemInserted
            // do not rebuild the headers.
            TransferAccountsAdapter.this.insertSectionHeaders();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 94 gets the header layout. Every other type, including 0 for a null row,
        // shares the row layout that bindRow shows and hides parts of.
        switch (viewType) {
            default:
                View rowView = LayoutInflater.from(context).inflate(R.layout.transfer_accounts_list_row, parent, false);
                RowViewHolder vh = new RowViewHolder(rowView);
                // Each row holder is its own click listener, so a click reaches the row currently
                // bound to it.
                rowView.setOnClickListener(vh);
                // Accessibility is checked once, when the holder is created. A holder made while
                // accessibility was off gets no long-click handling even if it is turned on later.
                if (BankingHelper.isAccessibilityEnabled(AppUtils.appContext)) {
                    rowView.setLongClickable(true);
                    rowView.setOnLongClickListener(vh);
                }
                return vh;
            case 94:
                View headerView = LayoutInflater.from(context).inflate(R.layout.account_list_header, parent, false);
                return new HeaderViewHolder(headerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Header holders pass this cast because HeaderViewHolder extends RowViewHolder.
        RowViewHolder viewHolder = (RowViewHolder) vh;
        TransferRow track = items.get(position);
        // The holder gives up its selected role before it is rebound. bindRow sets the role again
        // if the new row is a selected recipient.
        if (viewHolder.equals(this.selectedHolder)) {
            this.selectedHolder = null;
        }
        // Order matters: reset clears the old state, transferType and item must be set before
        // bindRow, and bindRow switches on item.
        viewHolder.resetViews();
        viewHolder.transferType = this.transferType;
        viewHolder.item = track;
        viewHolder.bindRow(track);
    }

    /**
     * Captures a view and its current layout params when it is built. HeightAnimatorUpdateListener
     * changes the height in these same params, so the view must already have layout params when
     * the holder is made.
     */
    public class HeightHolder {
        public final View view;
        public final ViewGroup.LayoutParams layoutParams;

        public HeightHolder(View v) {
            this.view = v;
            layoutParams = v.getLayoutParams();
        }

        // The adapter this holder belongs to, used by AnimationEndListener.
        public TransferAccountsAdapter getAdapter() {
            return TransferAccountsAdapter.this;
        }
    }

    /**
     * Marks the item expanded on touch down and performs a click on touch up.
     */
    public class RemoveTouchListener implements View.OnTouchListener {

        public final TransferRow item;

        public RemoveTouchListener(TransferRow item) {
            this.item = item;
        }

        /**
         * Every event is consumed, so the button's own click detection never sees the touch.
         * ACTION_DOWN marks the row expanded, and ACTION_UP calls performClick, which runs the
         * onClick listener set in bindRow.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean consumed = true;
            final int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (null != item) {
                        item.setExpanded(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    view.performClick();
                    break;
                default:
            }
            return consumed;
        }
    }
}
