/*
 * Lists draft receipts that failed processing, grouped under header rows that show a receipt
 * count, and lets the user open, retry or delete each one. prepareDataSourceForAdapter turns a
 * draft list into SBErrorReceiptLineItem rows in mItems, each header followed by its receipts, and
 * getItemViewType maps every row to a header or receipt view type. Open and retry are forwarded to
 * the ErrorItemClickListener. Delete is handled here: the draft is deleted through the
 * DraftReceiptController, its row is dropped, the sections are rebuilt from the remaining rows and
 * the whole list is refreshed.
 */
package com.priverio.ui.receipt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.persistence.draftreceipt.DraftReceipt;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.ui.R;
import com.priverio.ui.utilities.helperclasses.SBBigImageUtil;
import com.priverio.ui.utilities.helperclasses.SBErrorReceiptLineItem;
import com.priverio.ui.widget.SBImageSubSamplingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SBErrorProcessingReceiptListAdapter extends RecyclerView.Adapter<SBErrorProcessingReceiptListAdapter.MainViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_RECEIPT = 1;

    /**
     * Rows in adapter order; header rows hold a null receipt, which prepareDataSourceAdapter uses
     * to skip them.
     */
    private ArrayList<SBErrorReceiptLineItem> mItems = new ArrayList<>();
    private Context mContext;
    private ErrorItemClickListener mErrorItemClickListener;
    /**
     * Performs the stored delete when a row's delete control is tapped.
     */
    private DraftReceiptController mDraftReceiptController;

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ErrorItemClickListener {
        /**
         * callback method for clicking on error item
         */
        void onErrorItemClicked(DraftReceipt draftReceipt);

        void onErrorItemRetryClicked(DraftReceipt draftReceipt);
    }

    /**
     * Non-static so the count label can read strings through the adapter's context.
     */
    public class ReceiptHeaderViewHolder extends MainViewHolder {

        private TextView mDateText;
        private TextView mReceiptCountText;

        public ReceiptHeaderViewHolder(View itemView) {
            super(itemView);
            mDateText = (TextView) itemView.findViewById(R.id.tvDate);
            mReceiptCountText = (TextView) itemView.findViewById(R.id.tvReceiptCount);
        }

        public void bindItem(SBErrorReceiptLineItem item) {
            mDateText.setText(item.getSBReceiptLineItemDate());
            // The singular label is used only for a count of exactly one, e.g. 1 gives "1 " plus
            // the upper-cased singular string and 3 the plural; upper-casing uses a fixed locale,
            // so it does not change with the device setting.
            mReceiptCountText.setText(item.mSectionItemCount != 1 ? Integer.toString(item.mSectionItemCount) + " " + mContext.getResources().getString(R.string.sb__receipts).toUpperCase(Locale.CANADA) : Integer.toString(item.mSectionItemCount) + " " + mContext.getResources().getString(R.string.sb__receipt).toUpperCase(Locale.CANADA));
        }
    }

    public class ErrorReceiptViewHolder extends MainViewHolder
            implements View.OnClickListener {
        private SBImageSubSamplingView mReceiptImage;
        private TextView mReceiptDate;
        private TextView mRetry;
        private TextView mDelete;
        private SBErrorReceiptLineItem mItem;
        private RelativeLayout mReceiptItem;

        public ErrorReceiptViewHolder(View itemView) {
            super(itemView);
            mReceiptImage = (SBImageSubSamplingView) itemView.findViewById(R.id.ivReceiptThumbnail);
            mReceiptDate = (TextView) itemView.findViewById(R.id.tvReceiptDate);
            mReceiptItem = (RelativeLayout) itemView.findViewById(R.id.rlReceiptItem);
            mRetry = (TextView) itemView.findViewById(R.id.tvRetry);
            mDelete = (TextView) itemView.findViewById(R.id.tvDelete);
        }

        public void bindItem(SBErrorReceiptLineItem item) {
            // Keeps the row's item so onClick knows which draft to act on.
            mItem = item;
            DraftReceipt receipt = item.mReceipt;

            if (!TextUtils.isEmpty(receipt.getImagePath())) {
                SBBigImageUtil.loadImageFromFile(mReceiptImage,
                        new File(receipt.getImagePath()));
            }
            // Listeners are set on every bind; all three share onClick, which tells them apart by
            // view identity.
            mReceiptItem.setOnClickListener(this);
            mRetry.setOnClickListener(this);
            mDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view == mReceiptItem) {
                // Without a listener, open and retry taps do nothing, while delete still works.
                if (mErrorItemClickListener != null)
                    mErrorItemClickListener.onErrorItemClicked(mItem.mReceipt);
            } else if (view == mRetry) {
                if (mErrorItemClickListener != null)
                    mErrorItemClickListener.onErrorItemRetryClicked(mItem.mReceipt);
            } else if (view == mDelete) {
                // Deletes the stored draft first, then drops this row; rebuilding the sections
                // recounts the header, and notifyDataSetChanged redraws everything because
                // positions may have shifted.
                deleteDraftReceipt(mContext, mItem.mReceipt);
                mItems.remove(mItem);
                prepareDataSourceAdapter();
                notifyDataSetChanged();
            }
        }
    }

    private void deleteDraftReceipt(Context context, DraftReceipt draftReceipt) {
        // Only the draft's id is passed to the controller.
        mDraftReceiptController.deleteDraftReceipt(draftReceipt.getId());
    }

    public SBErrorProcessingReceiptListAdapter(List<DraftReceipt> errorReceiptList, Context context,
                                               DraftReceiptController controller,
                                               ErrorItemClickListener errorItemClickListener) {
        mContext = context;
        mErrorItemClickListener = errorItemClickListener;
        mDraftReceiptController = controller;
        // Rows are built from the given list here; the list itself is not kept.
        prepareDataSourceForAdapter(errorReceiptList);
    }

    private void notifyHeaderChanges() {
        // Calls notifyItemChanged only for header rows, so their count and date rebind without
        // touching receipt rows.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).mIsHeader) {
                notifyItemChanged(i);
            }
        }
    }

    private void prepareDataSourceAdapter() {
        // Recovers the remaining drafts from the current rows in row order, dropping header rows
        // by their null receipt.
        ArrayList<DraftReceipt> receiptList = new ArrayList<>(mItems.size());

        for (SBErrorReceiptLineItem item : mItems) {
            DraftReceipt draftReceipt = item.mReceipt;
            if (draftReceipt != null) receiptList.add(draftReceipt);
        }

        String lastDate = null;
        int diffCount = 0;
        int h = 0;
        int s = 1;
        mItems.clear();

        // Same sectioning pass as prepareDataSourceForAdapter, run on the recovered drafts;
        // deleting the last draft leaves no rows at all.
        for (int i = 0; i < receiptList.size(); i++) {

            DraftReceipt draftReceipt = receiptList.get(i);
            String dateText = "";

            if (!TextUtils.equals(lastDate, dateText)) {
                s = 1;
                lastDate = dateText;
                h = i + (diffCount++);

                mItems.add(new SBErrorReceiptLineItem("", true, h, 1, null, -1));
            } else {
                // update the section header with the new item count
                mItems.get(i + diffCount - ++s).setSectionItemCount(s);
            }
            mItems.add(new SBErrorReceiptLineItem("", false, h, s, draftReceipt, i));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (!mItems.get(position).mIsHeader ? VIEW_TYPE_RECEIPT : VIEW_TYPE_HEADER);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void prepareDataSourceForAdapter(List<DraftReceipt> draftReceiptList) {
        // lastDate starts null, so the first draft always opens a section.
        String lastDate = null;
        int diffCount = 0;
        int h = 0, s = 1;
        mItems.clear();

        for (int i = 0; i < draftReceiptList.size(); i++) {
            DraftReceipt draftReceipt = draftReceiptList.get(i);
            // dateText is the same empty string for every draft, so after the first draft none
            // differs from lastDate and all drafts fall into one section under one header.
            String dateText = "";
            // In the else branch s is raised first, and i + diffCount - s lands back on the
            // current header; e.g. with three drafts, i = 1 gives s = 2 and 1 + 1 - 2 = 0, setting
            // the header count to 2, then i = 2 gives s = 3 and 2 + 1 - 3 = 0, setting it to 3.
            if (!TextUtils.equals(lastDate, dateText)) {

                s = 1;
                lastDate = dateText;
                // h is the header's row index: each earlier header shifts rows down by one, so h =
                // i + the number of headers so far, and diffCount then counts this header.
                h = i + (diffCount++);

                // The header starts with a count of 1 and no receipt; later drafts in the section
                // raise its count.
                mItems.add(new SBErrorReceiptLineItem("", true, h, 1, null, -1));
            } else {
                // update the section header with the new item count
                mItems.get(i + diffCount - ++s).setSectionItemCount(s);

            }
            // Each receipt row is built with the section's header index h, its 1-based place s in
            // the section and its draft index i; three drafts end as four rows.
            mItems.add(new SBErrorReceiptLineItem("", false, h, s, draftReceipt, i));
        }
    }

    /**
     * Public entry point for rebinding the header rows only.
     */
    public void setHeaderDisplay() {
        notifyHeaderChanges();
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

        SBErrorReceiptLineItem item = mItems.get(position);
        // The cast in each case matches the holder that onCreateViewHolder built for the same view
        // type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                ((ReceiptHeaderViewHolder) (holder)).bindItem(item);
                break;

            case VIEW_TYPE_RECEIPT:
                ((ErrorReceiptViewHolder) (holder)).bindItem(item);
                break;
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowView;
        switch (viewType) {

            case VIEW_TYPE_HEADER:
                // getItemViewType only returns these two ids, each paired with its own layout.
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sb__view_receipt_list_processing_errors_header, parent, false);
                return new ReceiptHeaderViewHolder(rowView);

            case VIEW_TYPE_RECEIPT:
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sb__view_error_processing_receipt_list_item, parent, false);
                return new ErrorReceiptViewHolder(rowView);
        }
        return null;
    }
}
