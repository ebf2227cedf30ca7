/*
 * Shows a list of duplicate receipts in a RecyclerView and lets the user tick receipts or open
 * one. A header sits above the first receipt and another above the second. The constructor
 * flattens the receipt list into mItems, a list of LineItem rows that each hold a row type and the
 * index of their receipt. getItemViewType exposes the type's ordinal, and onCreateViewHolder and
 * onBindViewHolder turn it back into an ItemType. Selection is kept on the SBDuplicateReceipt
 * objects themselves, so a recycled row rebinds with the right checkbox, while clicks are handled
 * in DuplicateReceiptViewHolder, which reads the adapter's lists and reports to the listener set
 * with setListener.
 */
package com.priverio.ui.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.rest.model.SBDuplicateReceipt;
import com.priverio.ui.R;
import com.priverio.utils.extensions.ViewAccessibilityExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class SBDuplicateReceiptListAdapter extends RecyclerView.Adapter<SBDuplicateReceiptListAdapter.MainViewHolder> {
    /**
     * Used to resolve the checked and not-checked strings for the select button's content
     * description and its accessibility announcement.
     */
    private Context mContext;
    /**
     * Display rows in adapter order, built by prepareDataSourceForAdapter in the constructor; its
     * size is the item count and its index is the adapter position.
     */
    private List<LineItem> mItems = new ArrayList<>();
    /**
     * The caller's list, stored as given; rows index into it, and clicks flip the selection flag
     * of its elements in place.
     */
    private List<SBDuplicateReceipt> mDuplicateReceiptList;
    /**
     * Stays null until setListener or a direct assignment; while null, clicks still toggle
     * selection but nothing is reported.
     */
    public ReceiptOnSelectListenerInterface mReceiptOnSelectListener = null;

    /**
     * Callbacks for viewing and selecting duplicate receipts.
     */
    public interface ReceiptOnSelectListenerInterface {
        /**
         * Callback method to view duplicate receipt in detail.
         *
         * @param receiptId Id of duplicate receipt selected to view in detail
         */
        void onViewReceiptSelected(String receiptId);

        /**
         * Callback method to select Duplicate receipt
         *
         * @param receiptIds All selected duplicate receipt Ids
         */
        void setSelectedReceiptId(List<String> receiptIds);
    }

    /**
     * A row of the list: its type and the position of its receipt.
     */
    public static class LineItem {

        /**
         * Each constant's ordinal is used as the RecyclerView view type, so getItemViewType and
         * fromOrdinal both depend on this order.
         */
        public enum ItemType {
            ITEM_TYPE_LATEST_RECEIPT_HEADER,
            ITEM_TYPE_DUPLICATE_RECEIPT,
            ITEM_TYPE_OLDER_RECEIPT_HEADER;

            /*
             * The order here *must* match the constant positions in the Type declaration
             */
            public static ItemType fromOrdinal(int ordinal) throws IllegalArgumentException {
                // Looks the constant up by index, e.g. 1 gives ITEM_TYPE_DUPLICATE_RECEIPT, while
                // 3 or -1 falls outside the values array and is rethrown as
                // IllegalArgumentException.
                try {
                    return SBDuplicateReceiptListAdapter.LineItem.ItemType.values()[ordinal];
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new IllegalArgumentException("Unknown enum value :" + ordinal);
                }
            }
        }

        private ItemType mItemType;
        /**
         * Index into the receipt list; header rows carry the index of the receipt that follows
         * them, but only duplicate receipt rows read it.
         */
        private int mActualReceiptPosition;

        public LineItem(ItemType itemType, int receiptPosition) {
            mItemType = itemType;
            mActualReceiptPosition = receiptPosition;
        }

        public ItemType getItemType() {
            return mItemType;
        }

        public void setItemType(ItemType itemType) {
            mItemType = itemType;
        }

        public int getActualReceiptPosition() {
            return mActualReceiptPosition;
        }

        public void setActualReceiptPosition(int actualReceiptPosition) {
            mActualReceiptPosition = actualReceiptPosition;
        }
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ReceiptHeaderViewHolder extends MainViewHolder {

        public ReceiptHeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Non-static so it can read the adapter's context, rows, receipt list and listener while
     * binding and on clicks.
     */
    public class DuplicateReceiptViewHolder extends MainViewHolder implements View.OnClickListener {

        private final Button mSelectButton;
        private final ImageView mSelectIcon;
        private final TextView mMerchantName;
        private final TextView mReceiptDate;
        private final TextView mAmount;
        private final RelativeLayout mViewReceipt;
        private final RelativeLayout mRowContainerView;

        public DuplicateReceiptViewHolder(View itemView) {
            super(itemView);
            mSelectButton = (Button) itemView.findViewById(R.id.bSelectTransparentButton);
            mSelectIcon = (ImageView) itemView.findViewById(R.id.ivSelect);
            mMerchantName = (TextView) itemView.findViewById(R.id.tvMerchantName);
            mReceiptDate = (TextView) itemView.findViewById(R.id.tvReceiptDate);
            mAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            mViewReceipt = (RelativeLayout) itemView.findViewById(R.id.rlViewReceipt);
            mRowContainerView = (RelativeLayout) itemView.findViewById(R.id.rlBackgroundView);

            // All three targets share onClick, which tells them apart by view id.
            mRowContainerView.setOnClickListener(this);
            mViewReceipt.setOnClickListener(this);
            mSelectButton.setOnClickListener(this);
        }

        /**
         * Picks the checked or not-checked string from the receipt's current selection flag and
         * fills in the merchant name, so screen readers hear both the state and which receipt it
         * belongs to.
         */
        private String getDuplicateItemStatusDescription(SBDuplicateReceipt receipt, Context context) {
            return receipt.isSelected() ?
                    context.getString(R.string.sb__checked_status, receipt.getName().getText()) :
                    context.getString(R.string.sb__not_checked_status, receipt.getName().getText());
        }

        private void setButtonContentDescription(SBDuplicateReceipt receipt, Button checkBox, Context context) {
            checkBox.setContentDescription(getDuplicateItemStatusDescription(receipt, context));
        }

        /**
         * Draws the filled or empty checkbox from the receipt's own flag, so a recycled holder
         * shows the state of its new receipt rather than the previous one.
         */
        public void bindItem(SBDuplicateReceipt duplicateReceipt) {
            mReceiptDate.setText(duplicateReceipt.getDate().getText());
            mAmount.setText(duplicateReceipt.getAmount().getText());
            mMerchantName.setText(duplicateReceipt.getName().getText());

            mSelectIcon.setImageResource(duplicateReceipt.isSelected() ?
                    R.drawable.checkbox_large_filled :
                    R.drawable.checkbox_large_empty);
            setButtonContentDescription(duplicateReceipt, mSelectButton, mContext);
        }

        @Override
        public void onClick(View view) {
            // Maps the adapter row back to its receipt through mItems. getAdapterPosition() is
            // looked up at click time, so the row's current position is used, not the position it
            // had when bound. A row with no adapter position yet is ignored.
            if (getAdapterPosition() < 0) {
                return;
            }
            // Two-step lookup from adapter position to row, then from the row's receipt index to
            // the receipt; e.g. with three receipts, position 3 is the second receipt (index 1),
            // because two header rows come before it.
            SBDuplicateReceipt receipt = mDuplicateReceiptList.get(mItems.get(getAdapterPosition()).getActualReceiptPosition());
            int viewId = view.getId();
            // The transparent button and the row background both toggle selection, then the new
            // state is announced for accessibility.
            if (viewId == R.id.bSelectTransparentButton || viewId == R.id.rlBackgroundView) {
                receipt.setIsSelected(!receipt.isSelected());
                ViewAccessibilityExtensionsKt.sendAccessibilityEventSettingDescription(view, getDuplicateItemStatusDescription(receipt, mContext));

                // The icon and description are updated on this holder directly rather than through
                // a notify call, so the row is not rebound.
                mSelectIcon.setImageResource(receipt.isSelected() ?
                        R.drawable.checkbox_large_filled :
                        R.drawable.checkbox_large_empty);
                setButtonContentDescription(receipt, mSelectButton, mContext);

                /**
                 * set selected Receipt status to modify select the receipt status.
                 */
                if (null != mReceiptOnSelectListener) {
                    // Rebuilds the full set of selected ids on every toggle by scanning the whole
                    // receipt list, so the listener always gets the complete selection in list
                    // order, or an empty list once nothing is ticked.
                    ArrayList<String> selectedReceiptIds = new ArrayList<>();
                    for (int selectedIndex = 0; selectedIndex < mDuplicateReceiptList.size(); selectedIndex++) {
                        if (mDuplicateReceiptList.get(selectedIndex).isSelected()) {
                            selectedReceiptIds.add(mDuplicateReceiptList.get(selectedIndex).getId());
                        }
                    }
                    mReceiptOnSelectListener.setSelectedReceiptId(selectedReceiptIds);
                }
            } else if (viewId == R.id.rlViewReceipt) {
                /**
                 * view duplicate receipt in detail.
                 */
                if (null != mReceiptOnSelectListener) {
                    // Opening a receipt leaves its selection unchanged.
                    mReceiptOnSelectListener.onViewReceiptSelected(receipt.getId());
                }
            }
        }
    }

    /**
     * Rows are prepared here, so the list must be non-null, and its size at this moment fixes the
     * rows.
     */
    public SBDuplicateReceiptListAdapter(List<SBDuplicateReceipt> duplicateReceiptList, Context context) {
        mDuplicateReceiptList = duplicateReceiptList;
        mContext = context;
        /**
         * Prepare duplicate receipt list to display duplicate receipt list with Header item
         */
        prepareDataSourceForAdapter();
    }

    /**
     * Preparing Data Source To populate data in Adapter For Duplicate Receipt Display
     * Add header for Latest and older Duplicate Receipt.
     */
    private void prepareDataSourceForAdapter() {
        mItems.clear();
        for (int receiptPosition = 0; receiptPosition < mDuplicateReceiptList.size(); receiptPosition++) {
            // Index 0 adds the latest header and then its row, index 1 adds the older header and
            // then its row, and later indexes add only a row; e.g. three receipts give five rows,
            // one receipt gives two, and an empty list gives none.
            if (receiptPosition == 0) {
                /**
                 * Add Latest Receipt Header
                 */
                mItems.add(new LineItem(LineItem.ItemType.ITEM_TYPE_LATEST_RECEIPT_HEADER, receiptPosition));

                /**
                 * Add Latest Receipt item
                 */
                mItems.add(new LineItem(LineItem.ItemType.ITEM_TYPE_DUPLICATE_RECEIPT, receiptPosition));
            } else if (receiptPosition == 1) {
                /**
                 * Add Older Receipt Header
                 */
                mItems.add(new LineItem(LineItem.ItemType.ITEM_TYPE_OLDER_RECEIPT_HEADER, receiptPosition));

                /**
                 * Add Older Receipt item
                 */
                mItems.add(new LineItem(LineItem.ItemType.ITEM_TYPE_DUPLICATE_RECEIPT, receiptPosition));

            } else {
                /**
                 * Add Duplicate Receipt item
                 */
                mItems.add(new LineItem(LineItem.ItemType.ITEM_TYPE_DUPLICATE_RECEIPT, receiptPosition));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum ordinal: 0 for the latest header, 1 for a receipt row, 2 for the older
        // header.
        return mItems.get(position).getItemType().ordinal();
    }

    public void setListener(ReceiptOnSelectListenerInterface receiptOnSelectListener) {
        mReceiptOnSelectListener = receiptOnSelectListener;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Converts the view type back to the enum so the switch can cover each constant.
        LineItem.ItemType viewType = LineItem.ItemType.fromOrdinal(getItemViewType(position));
        switch (viewType) {
            // Header rows need no binding; their content comes entirely from the inflated layout.
            case ITEM_TYPE_LATEST_RECEIPT_HEADER:
            case ITEM_TYPE_OLDER_RECEIPT_HEADER:
                break;

            // The cast holds because onCreateViewHolder builds a DuplicateReceiptViewHolder for
            // this view type.
            case ITEM_TYPE_DUPLICATE_RECEIPT:
                ((DuplicateReceiptViewHolder) (holder)).bindItem(mDuplicateReceiptList.get(mItems.get(position).getActualReceiptPosition()));
                break;
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type passed in is an ordinal from getItemViewType, so fromOrdinal yields one of
        // the three constants.
        LineItem.ItemType receiptItemType = LineItem.ItemType.fromOrdinal(viewType);

        View rowView;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        switch (receiptItemType) {
            // Both headers use ReceiptHeaderViewHolder and differ only in the layout inflated;
            // rows are inflated with attachToRoot false so RecyclerView attaches them itself.
            case ITEM_TYPE_LATEST_RECEIPT_HEADER:
                rowView = mInflater.inflate(R.layout.sb__latest_duplicate_receipt_header, parent, false);
                return new SBDuplicateReceiptListAdapter.ReceiptHeaderViewHolder(rowView);

            case ITEM_TYPE_OLDER_RECEIPT_HEADER:
                rowView = mInflater.inflate(R.layout.sb__older_duplicate_receipt_header, parent, false);
                return new SBDuplicateReceiptListAdapter.ReceiptHeaderViewHolder(rowView);

            case ITEM_TYPE_DUPLICATE_RECEIPT:
                rowView = mInflater.inflate(R.layout.sb__duplicate_receipt_item, parent, false);
                return new SBDuplicateReceiptListAdapter.DuplicateReceiptViewHolder(rowView);
        }
        return null;
    }
}
