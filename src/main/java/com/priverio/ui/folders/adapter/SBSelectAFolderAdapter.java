/*
 * Shows folders sorted by name, each with a colour-tinted icon and a check mark, and tracks which
 * ones the user has ticked. Selection lives in FolderItem wrappers owned by the adapter, not on
 * the SBFolder objects. Holders flip that selection directly on tap and report each change through
 * the selection listener. setInitialSelection records the starting ids so that hasChanges can
 * compare them with the current ticks. It marks only folders already loaded, so it has to be
 * called after setFolders.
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
import com.priverio.utils.extensions.ViewAccessibilityExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SBSelectAFolderAdapter extends RecyclerView.Adapter<SBSelectAFolderAdapter.Holder> {

    public interface SelectionListener {
        void onSelectionChanged(SBFolder contents, boolean selected);
    }

    /**
     * Pairs a folder with its selection flag; only the enclosing adapter can create one, through
     * the private constructor.
     */
    public static final class FolderItem {

        private final SBFolder mSBFolder;
        private boolean mSelected = false;

        private FolderItem(SBFolder sbFolder) {
            this.mSBFolder = sbFolder;
        }
    }

    private final List<FolderItem> mFolders = new ArrayList<>();
    private List<String> mInitialSelection = new ArrayList<>();
    private SelectionListener mListener;

    public SBSelectAFolderAdapter() {
    }

    private void sortByName(List<SBFolder> unordered) {
        // Sorts names case-insensitively, so "apple" comes before "Banana".
        Collections.sort(unordered, new Comparator<SBFolder>() {
            @Override
            public int compare(SBFolder first, SBFolder second) {
                return first.getName().compareToIgnoreCase(second.getName());
            }
        });
    }

    public void addFolder(SBFolder folder, boolean selected) {
        // New folders are appended at the end without re-sorting, and only that row is announced
        // as inserted.
        int position = mFolders.size();
        FolderItem item = new FolderItem(folder);
        item.mSelected = selected;
        mFolders.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Returns the names of loaded folders whose ids appear in the given list, in row order. Ids
     * with no loaded folder are dropped.
     */
    public List<String> getFoldersName(List<String> folders) {
        List<String> selectedFolders = new ArrayList<>();

        for (FolderItem folderItem : mFolders) {
            if (folders.contains(folderItem.mSBFolder.getId())) {
                selectedFolders.add(folderItem.mSBFolder.getName());
            }
        }

        return selectedFolders;
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    public List<SBFolder> getSelected() {
        List<SBFolder> selected = new ArrayList<>();
        for (FolderItem folderItem : mFolders) {
            if (folderItem.mSelected) {
                selected.add(folderItem.mSBFolder);
            }
        }
        // The result is a read-only snapshot, so later ticks do not change it.
        return Collections.unmodifiableList(selected);
    }

    public int getSelectionCount() {
        int selected = 0;
        for (FolderItem folderItem : mFolders) {
            if (folderItem.mSelected) {
                selected++;
            }
        }
        return selected;
    }

    public boolean hasChanges() {
        List<String> currentSelected = new ArrayList<>();

        for (FolderItem folderItem : mFolders) {
            if (folderItem.mSelected) {
                currentSelected.add(folderItem.mSBFolder.getId());
            }
        }

        // List equality checks both content and order, so the current ids, collected in row order,
        // must match the initial list in the same order. Ticking and then unticking a folder
        // returns to no change.
        return !currentSelected.equals(mInitialSelection);
    }

    public void setFolders(Collection<SBFolder> folders) {
        mFolders.clear();
        // Sorts the caller's collection in place before wrapping each folder, and every item
        // starts unselected.
        sortByName((List<SBFolder>) folders);
        for (SBFolder folder : folders) {
            FolderItem item = new FolderItem(folder);
            mFolders.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Only sets flags to true and never clears any. The given list itself is kept as the baseline
     * for hasChanges.
     */
    public void setInitialSelection(List<String> selected) {
        for (FolderItem folderItem : mFolders) {
            if (selected.contains(folderItem.mSBFolder.getId())) {
                folderItem.mSelected = true;
            }
        }

        mInitialSelection = selected;
    }

    public void setListener(SelectionListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, int position) {
        viewHolder.bind(mFolders.get(position));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return Holder.inflate(viewGroup, this);
    }

    public static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mFolderName;
        private final ImageView mCheck;
        private final ImageView mIcon;
        /**
         * The adapter is read at click time, so a listener set after the row is created still
         * receives the change.
         */
        private final SBSelectAFolderAdapter mAdapter;
        private FolderItem mItem;

        public Holder(View itemView, SBSelectAFolderAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            mFolderName = itemView.findViewById(R.id.tvFolderName);
            mCheck = itemView.findViewById(R.id.ivFolderCheck);
            mIcon = itemView.findViewById(R.id.ivFolderIcon);
            // The check tint is applied once per holder because it does not depend on the folder.
            int color = itemView.getContext().getColor(R.color.sb__folder_select_check_color);
            mCheck.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        private static Holder inflate(ViewGroup viewGroup, SBSelectAFolderAdapter adapter) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sb__view_row_selectable_folder, viewGroup, false);
            return new Holder(v, adapter);
        }

        public void bind(FolderItem item) {
            this.mItem = item;
            SBFolder folder = item.mSBFolder;
            mCheck.setSelected(item.mSelected);
            mFolderName.setText(folder.getName());
            // The icon takes the folder's own colour, multiplied into the drawable.
            mIcon.setColorFilter(folder.getColorInt(), PorterDuff.Mode.MULTIPLY);
            ViewAccessibilityExtensionsKt.sendAccessibilityEventSettingDescription(mCheck, mItem.mSelected ? R.string.sb__voice_checked : R.string.sb__voice_unchecked);
        }

        @Override
        public void onClick(View v) {
            // The holder flips the wrapper's flag and updates its own views without notifying the
            // adapter. It then reports the folder and its new state to the listener.
            mItem.mSelected = !mItem.mSelected;
            mCheck.setSelected(mItem.mSelected);
            ViewAccessibilityExtensionsKt.sendAccessibilityEventSettingDescription(mCheck, mItem.mSelected ? R.string.sb__voice_checked : R.string.sb__voice_unchecked);
            if (mAdapter.mListener != null) {
                mAdapter.mListener.onSelectionChanged(mItem.mSBFolder, mItem.mSelected);
            }
        }
    }
}
