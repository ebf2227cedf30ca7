/*
 * Lists folders with a check mark so the user can tick or untick each one, and stores the choice
 * on the SBFolder objects themselves. A tap in a holder flips the folder's flag, announces the new
 * state to accessibility, and calls an inner callback created by the adapter. That callback
 * forwards the folder to the listener set through setFolderSelectionListener and then rebinds
 * every row. With no listener set, the flag still flips but no rows are rebound.
 */
package com.priverio.ui.folders.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.rest.model.SBFolder;
import com.priverio.ui.R;
import com.priverio.ui.folders.OnFolderSelectionListener;
import com.priverio.utils.extensions.ViewAccessibilityExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class SBEditFolderListAdapter extends RecyclerView.Adapter<SBEditFolderListAdapter.FolderViewHolder> {

    private List<SBFolder> mFolderList = new ArrayList<>();
    private OnFolderSelectionListener mListener;

    public SBEditFolderListAdapter() {
    }

    @Override
    public int getItemCount() {
        return mFolderList.size();
    }

    public void setFolderSelectionListener(OnFolderSelectionListener listener) {
        mListener = listener;
    }

    public void setFolders(List<SBFolder> folders) {
        // Copies only the references into the adapter's own list, so the folders and their
        // selection flags are the caller's objects.
        mFolderList.clear();
        mFolderList.addAll(folders);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder folderViewHolder, int position) {
        folderViewHolder.bind(mFolderList.get(position));
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View adapterView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sb__view_edit_add_to_folder_item, viewGroup, false);
        return new FolderViewHolder(adapterView, new OnFolderSelectionListener() {
            @Override
            public void onFolderSelected(SBFolder folder) {
                if (mListener != null) {
                    mListener.onFolderSelected(folder);
                    // Rebinding every row redraws the check marks from the folders' current flags
                    // after the listener has reacted.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * FolderViewHolder - the view holder for an item in the folder list
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mFolderName;
        private final ImageView mFolderCheck;
        private SBFolder mFolder;
        private OnFolderSelectionListener mListener;

        public FolderViewHolder(final View itemView, OnFolderSelectionListener listener) {
            super(itemView);
            mFolderName = itemView.findViewById(R.id.tvFolderName);
            mFolderCheck = itemView.findViewById(R.id.ivFolderCheck);
            itemView.setOnClickListener(this);
            this.mListener = listener;
        }

        private void bind(SBFolder folder) {
            this.mFolder = folder;
            mFolderName.setText(this.mFolder.getName());
            // The tint is reapplied on each bind, and MULTIPLY blends it with the icon's own
            // colours.
            int color = itemView.getContext().getColor(R.color.sb__folder_select_check_color);
            mFolderCheck.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            mFolderCheck.setSelected(this.mFolder.getIsSelected());
            ViewAccessibilityExtensionsKt.sendAccessibilityEventSettingDescription(mFolderCheck, this.mFolder.getIsSelected() ? R.string.sb__voice_checked : R.string.sb__voice_unchecked);
        }

        @Override
        public void onClick(View v) {
            // The flag is toggled before the listener is called, so the listener sees the new
            // state.
            mFolder.setIsSelected(!mFolder.getIsSelected());
            ViewAccessibilityExtensionsKt.sendAccessibilityEventSettingDescription(mFolderCheck, mFolder.getIsSelected() ? R.string.sb__voice_checked : R.string.sb__voice_unchecked);

            if (mListener != null) {
                mListener.onFolderSelected(mFolder);
            }
        }
    }
}
