/*
 * Lists receipt folders with their name, last update date, receipt count, colour swatch and money
 * total, and in select mode lets the user tick folders. The adapter owns a copy of the folder
 * list. Selection is stored on each SBFolder through setIsSelected, so selected ids and positions
 * are read back from those same objects. A row tap in select mode toggles selection and reports it
 * through the count listener. Outside select mode, when the network check passes, the tap goes to
 * the folder click listener or, if none is set, opens the folder detail screen. batchDeleteFolders
 * takes positions in the ascending order that getSelectedFolderPositions returns.
 */
package com.priverio.ui.folders.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.network.NetworkReachability;
import com.priverio.rest.model.SBFolder;
import com.priverio.ui.R;
import com.priverio.ui.folders.controller.FolderDetailActivity;
import com.priverio.ui.utilities.NoNetworkUtility;
import com.priverio.utils.extensions.DateExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class ReceiptFolderListAdapter extends RecyclerView.Adapter<ReceiptFolderListAdapter.FolderViewHolder> {

    /**
     * FolderViewHolder - the view holder for an item in the folder list
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView mFolderName;

        public View mFolderColor;

        public TextView mUpdatedOn;

        public TextView mReceiptCount;

        public TextView mTotal;

        public CheckBox mSelect;

        public FolderViewHolder(final View itemView) {
            super(itemView);
            mFolderName = itemView.findViewById(R.id.tvFolderName);
            mFolderColor = itemView.findViewById(R.id.vFolderColor);
            mUpdatedOn = itemView.findViewById(R.id.tvUpdatedOn);
            mReceiptCount = itemView.findViewById(R.id.tvReceiptCount);
            mTotal = itemView.findViewById(R.id.tvTotal);
            mSelect = itemView.findViewById(R.id.ivSelect);
        }
    }

    private List<SBFolder> mFolderList;
    /* context needed to get the resource strings */
    private Context mContext;
    /* boolean to state if the list is in select mode */
    private Boolean mIsSelectList;

    /* listener for folder clicks */
    private OnFolderClickListener mOnFolderClickListener;
    /* listener for select count changes */
    private OnSelectItemCountChangeListener mOnSelectItemCountChangeListener;
    private NetworkReachability mNetworkReachability;

    public ReceiptFolderListAdapter(Context context, NetworkReachability networkReachability, List<SBFolder> folderList, boolean isSelectable) {
        mContext = context;
        // Copies the list, so removing rows leaves the caller's list intact. The SBFolder objects
        // and their selection flags are still shared with the caller.
        mFolderList = new ArrayList<>(folderList);
        mIsSelectList = isSelectable;
        mNetworkReachability = networkReachability;
    }

    public void batchDeleteFolders(List<Integer> selectedFolderPositions) {
        // Walks the positions from last to first so that each removal leaves the lower indexes
        // valid. With positions [1, 3], removing 3 first keeps the folder at 1 in place, whereas
        // removing 1 first would shift the old 3 down to 2. The positions must be ascending.
        for (int i = selectedFolderPositions.size() - 1; i >= 0; i--) {
            mFolderList.remove(selectedFolderPositions.get(i).intValue());
            // The listener hears one deselection with a zero count for every removed folder.
            if (mOnSelectItemCountChangeListener != null) {
                mOnSelectItemCountChangeListener.onCountChange(false, 0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mFolderList.size();
    }

    /**
     * Returns List of selected folder ids
     */
    public List<String> getSelectedFolderIds() {
        List<String> selectedFolders = new ArrayList<>();
        for (int i = 0; i < mFolderList.size(); i++) {
            if (mFolderList.get(i).getIsSelected()) {
                selectedFolders.add(mFolderList.get(i).getId());
            }
        }

        return selectedFolders;
    }

    /**
     * Return List of selected folder positions
     */
    public List<Integer> getSelectedFolderPositions() {
        List<Integer> positions = new ArrayList<>();

        // Indexes are collected in ascending order, which is the order batchDeleteFolders relies
        // on.
        for (int i = 0; i < mFolderList.size(); i++) {
            if (mFolderList.get(i).getIsSelected()) {
                positions.add(i);
            }
        }

        return positions;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Sets the same flag on every folder and reports the resulting total with a null toggle flag,
     * so the listener treats it as a count. Three folders give a count of 3 when selecting and 0
     * when clearing. The count listener is called directly here, so one must be set beforehand.
     */
    public void selectAll(Boolean allSelected) {
        for (int i = 0; i < mFolderList.size(); i++) {
            mFolderList.get(i).setIsSelected(allSelected);
        }

        mOnSelectItemCountChangeListener.onCountChange(null, allSelected ? mFolderList.size() : 0);
        notifyDataSetChanged();
    }

    public void setFolderList(List<SBFolder> folderList) {
        // Replaces the list with a fresh copy; selection flags now come from the new folders.
        mFolderList = new ArrayList<>(folderList);
        notifyDataSetChanged();
    }

    public void setOnFolderClickListener(OnFolderClickListener onFolderClickListener) {
        this.mOnFolderClickListener = onFolderClickListener;
    }

    public void setOnSelectItemCountChangeListener(OnSelectItemCountChangeListener onSelectItemCountChangeListener) {
        this.mOnSelectItemCountChangeListener = onSelectItemCountChangeListener;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder folderViewHolder, int position) {

        final FolderViewHolder holder = folderViewHolder;
        // The adapter position is captured now, and the click handler below uses it for every
        // later tap on this row.
        final int positionView = holder.getAdapterPosition();
        final Resources res = mContext.getResources();

        SBFolder folder = mFolderList.get(position);
        holder.mFolderName.setText(folder.getName());
        holder.mFolderName.setContentDescription(res.getString(R.string.sb__folder_name) + " " + folder.getName());

        // The update timestamp is parsed as an ISO-8601 UTC time with milliseconds and shown as a
        // medium date.
        String formatted = DateExtensionsKt.formatAsMediumDate(folder.getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", mContext);

        holder.mUpdatedOn.setText(mContext.getString(R.string.sb__receipt_folder_list_adapter_formatter, res.getString(R.string.sb__updated), formatted));

        // A count of zero shows a fixed text. A count of one uses the singular word and any other
        // count uses the plural, so 1 gives "1" plus the singular and 4 gives "4" plus the plural.
        if (Integer.valueOf(mFolderList.get(position).getCount()) == 0) {
            holder.mReceiptCount.setText(res.getString(R.string.sb__no_receipts));
        } else {
            holder.mReceiptCount.setText(mContext.getString(R.string.sb__receipt_folder_list_adapter_formatter,
                    String.valueOf(mFolderList.get(position).getCount()),
                    folder.getCount() == 1 ? res.getString(R.string.sb__receipt) : mContext.getResources().getString(R.string.sb__receipts)));
        }

        // The stored colour is hex without a leading '#', which is added here. Color.parseColor
        // throws IllegalArgumentException if the result is not a valid colour.
        holder.mFolderColor.setBackgroundColor(Color.parseColor("#"+folder.getColor()));
        holder.mSelect.setChecked(folder.getIsSelected());
        // The checkbox is shown only in select mode, although its checked state is always set.
        holder.mSelect.setVisibility(mIsSelectList ? View.VISIBLE : View.GONE);
        holder.mTotal.setText(getTotalText(folder));
        holder.mTotal.setContentDescription(getTotalContentDescription(folder));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In select mode the tap flips the folder's flag and updates the checkbox directly
                // instead of rebinding the row. It then reports the new state with a zero count.
                if (mIsSelectList) {
                    mFolderList.get(positionView).setIsSelected(!mFolderList.get(positionView).getIsSelected());
                    holder.mSelect.setChecked(mFolderList.get(positionView).getIsSelected());
                    if (mOnSelectItemCountChangeListener != null)
                        mOnSelectItemCountChangeListener.onCountChange(mFolderList.get(positionView).getIsSelected(), 0);
                } else {
                    // Outside select mode, navigation happens only when the network check allows
                    // features. Otherwise a can't-connect dialog is shown and nothing else
                    // happens.
                    if (!NoNetworkUtility.areFeaturesEnabled(mNetworkReachability)) {
                        NoNetworkUtility.getCantConnectDialog(mContext, null).show();
                    } else {
                        if (mOnFolderClickListener != null)
                            mOnFolderClickListener.onFolderClick(view, mFolderList.get(positionView));
                        else
                            mContext.startActivity(FolderDetailActivity.newIntent(mContext, mFolderList.get(positionView)));
                    }
                }
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View adapterView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sb__view_receipt_folder_list_item, viewGroup, false);
        return new FolderViewHolder(adapterView);
    }

    /**
     * Prefixes the total text with the 'including' string when there are several currency totals,
     * and with 'totalling' otherwise, including when the totals are missing.
     */
    private String getTotalContentDescription(SBFolder folder) {
        String text;
        List<SBFolder.Total> totalList = folder.getTotals();
        text = (totalList != null && totalList.size() > 1) ? mContext.getString(R.string.sb__text_including) : mContext.getString(R.string.sb__text_totalling);
        text = text + " " + getTotalText(folder);
        return text;
    }

    /**
     * A null or empty totals list gives the default text, and one total gives its display amount.
     * Several totals give a count such as "3" followed by the currencies word.
     */
    private String getTotalText(SBFolder folder) {
        String text;
        List<SBFolder.Total> totalList = folder.getTotals();
        if (totalList == null || totalList.size() == 0) {
            text = mContext.getString(R.string.sb__default_total);
        } else if (totalList.size() == 1) {
            text = totalList.get(0).getDisplayAmount();
        } else {
            text = totalList.size() + " " + mContext.getString(R.string.sb__currencies);
        }
        return text;
    }

    /**
     * Interface for notifying when the selected item count change
     */
    public interface OnSelectItemCountChangeListener {

        /**
         * @param isItemSelected - when a folder is selected isItemSelected will be true.  Else it will be false.
         *                       It is null when count carries the number of selected items
         * @param count          - use this when determining the number of items selected and not the item selection toggling.
         *                       0 is sent when a single item is toggled or removed
         */
        void onCountChange(Boolean isItemSelected, int count);
    }

    /**
     * Interface OnFolderClickListener - interface for receiving click events for folders in the list.
     */
    public interface OnFolderClickListener {

        void onFolderClick(View view, SBFolder folder);
    }
}
