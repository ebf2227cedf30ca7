/*
 * Shows one row per currency total of a folder. Each row pairs the total's display amount with how
 * many of the folder's receipts that total covers. The adapter holds the totals list and one
 * overall receipt count, which is fixed at construction. Each bind hands both values to the
 * holder, which formats them into the row.
 */
package com.priverio.ui.folders.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.rest.model.SBFolder;
import com.priverio.ui.R;

import java.util.List;

public class FolderCurrenciesAdapter extends RecyclerView.Adapter<FolderCurrenciesAdapter.CurrencyTotalHolder> {

    private List<SBFolder.Total> mTotalList;
    private int mTotalNoOfReceipts;

    /**
     * Keeps the given list itself rather than a copy, so setTotal later clears and refills the
     * caller's list.
     */
    public FolderCurrenciesAdapter(List<SBFolder.Total> totalList, int totalNoOfReceipts) {
        mTotalList = totalList;
        mTotalNoOfReceipts = totalNoOfReceipts;
    }

    @Override
    public int getItemCount() {
        return mTotalList.size();
    }

    public void setTotal(List<SBFolder.Total> totalList) {
        mTotalList.clear();
        mTotalList.addAll(totalList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CurrencyTotalHolder holder, int position) {
        holder.bind(mTotalList.get(position), mTotalNoOfReceipts);
    }

    @Override
    public CurrencyTotalHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View adapterView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sb__folder_detail_currencies_item, viewGroup, false);
        return new CurrencyTotalHolder(adapterView);
    }

    /*** CurrencyTotalHolder - the view holder for a currency total of the folder */
    public static class CurrencyTotalHolder extends RecyclerView.ViewHolder {

        private TextView mReceipts;
        private TextView mTotalValue;
        private SBFolder.Total mTotal;

        public CurrencyTotalHolder(View itemView) {
            super(itemView);
            mReceipts = itemView.findViewById(R.id.tvReceipts);
            mTotalValue = itemView.findViewById(R.id.tvTotal);
        }

        private void bind(SBFolder.Total total, int totalNoOfReceipts) {
            this.mTotal = total;
            // The overall count picks the plural form, and both counts fill the text. For a total
            // covering 3 of 5 receipts, the quantity is 5 and the format arguments are 3 and 5.
            mReceipts.setText(itemView.getContext().getResources().getQuantityString(R.plurals.sb__x_out_of_y_receipts,
                    totalNoOfReceipts, mTotal.getCount(), totalNoOfReceipts));
            mTotalValue.setText(mTotal.getDisplayAmount());
        }
    }
}
