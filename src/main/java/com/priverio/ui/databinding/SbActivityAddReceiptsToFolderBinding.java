/*
 * Binds the add-receipts-to-folder screen, whose RelativeLayout root holds an add button, an
 * SBReceiptRecyclerView and a toolbar. inflate builds the view tree and passes it to bind, which
 * looks up the three children by ID and casts the root.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SbActivityAddReceiptsToFolderBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final AppCompatButton bAddToFolder;
    public final SBReceiptRecyclerView rv;
    public final Toolbar toolbar;

    private SbActivityAddReceiptsToFolderBinding(RelativeLayout rootView, AppCompatButton bAddToFolder, SBReceiptRecyclerView rv, Toolbar toolbar) {
        this.rootView = rootView;
        this.bAddToFolder = bAddToFolder;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run in the order bAddToFolder, rv, toolbar, and stop at the first null. id then
     * names that view in the exception. The RelativeLayout cast is applied only when all three
     * exist.
     */
    public static SbActivityAddReceiptsToFolderBinding bind(View view) {
        int id = R.id.bAddToFolder;
        AppCompatButton bAddToFolder = (AppCompatButton) view.findViewById(id);
        if (bAddToFolder != null) {
            id = R.id.rv;
            SBReceiptRecyclerView rv = (SBReceiptRecyclerView) view.findViewById(id);
            if (rv != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) view.findViewById(id);
                if (toolbar != null) {
                    return new SbActivityAddReceiptsToFolderBinding((RelativeLayout) view, bAddToFolder, rv, toolbar);
                }
            }
        }
        // If rv is missing, for example, id is still R.id.rv here and the message carries its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivityAddReceiptsToFolderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup fails in addView, because inflation itself never
     * attaches.
     */
    public static SbActivityAddReceiptsToFolderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.sb__activity_add_receipts_to_folder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // i.g0.a
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
