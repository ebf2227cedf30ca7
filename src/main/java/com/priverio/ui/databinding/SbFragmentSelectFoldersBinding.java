/*
 * Binds the folder-selection layout: the bSelectAll button, a sort group with its label and text,
 * a separator view and a folder list of type SBReceiptFolderRecyclerView. Instances come only from
 * bind, which is called directly or through either inflate overload. bind constructs the object
 * only when all six children are present and otherwise throws naming the first missing id.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.priverio.ui.R;
import com.priverio.ui.folders.recyclerview.SBReceiptFolderRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentSelectFoldersBinding implements ViewBinding {
    public final Button bSelectAll;
    public final LinearLayout containerSortGroup;
    public final AppCompatTextView folderSortLabel;
    public final AppCompatTextView folderSortText;
    /**
     * Typed as a plain View because bind only checks that it is present and applies no cast to it.
     */
    public final View listSeparator;
    public final SBReceiptFolderRecyclerView rvFolderList;
    /**
     * The view passed to bind, cast to LinearLayout and handed out by getRoot.
     */
    private final LinearLayout rootView;

    private SbFragmentSelectFoldersBinding(LinearLayout rootView, Button bSelectAll, LinearLayout containerSortGroup, AppCompatTextView folderSortLabel, AppCompatTextView folderSortText, View listSeparator, SBReceiptFolderRecyclerView rvFolderList) {
        this.rootView = rootView;
        this.bSelectAll = bSelectAll;
        this.containerSortGroup = containerSortGroup;
        this.folderSortLabel = folderSortLabel;
        this.folderSortText = folderSortText;
        this.listSeparator = listSeparator;
        this.rvFolderList = rvFolderList;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SbFragmentSelectFoldersBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached; z true then adds the view to viewGroup, so a null viewGroup is only valid
     * with z false.
     */
    public static SbFragmentSelectFoldersBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__fragment_select_folders, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up ids in the order bSelectAll, containerSortGroup, folderSortLabel, folderSortText,
     * listSeparator, rvFolderList; the first null result ends the chain and leaves id pointing at
     * that view for the error message.
     */
    public static SbFragmentSelectFoldersBinding bind(View view) {
        int id = R.id.bSelectAll;
        Button button = (Button) view.findViewById(id);
        if (button != null) {
            id = R.id.containerSortGroup;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
            if (linearLayout != null) {
                id = R.id.folderSortLabel;
                AppCompatTextView sortLabelView = (AppCompatTextView) view.findViewById(id);
                if (sortLabelView != null) {
                    id = R.id.folderSortText;
                    AppCompatTextView sortTextView = (AppCompatTextView) view.findViewById(id);
                    if (sortTextView != null) {
                        id = R.id.listSeparator;
                        View separatorView = view.findViewById(id);
                        if (separatorView != null) {
                            id = R.id.rvFolderList;
                            SBReceiptFolderRecyclerView sBReceiptFolderRecyclerView = (SBReceiptFolderRecyclerView) view.findViewById(id);
                            if (sBReceiptFolderRecyclerView != null) {
                                // The root cast means bind only works on a view whose runtime type
                                // is LinearLayout.
                                return new SbFragmentSelectFoldersBinding((LinearLayout) view, button, linearLayout, sortLabelView, sortTextView, separatorView, sBReceiptFolderRecyclerView);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
