/*
 * Holds typed references into the receipt search list layout: a receipt recycler view, a sort menu
 * view and a nested toolbar binding. inflate produces the view tree and hands it to bind. bind
 * resolves the children, checks that each is present, and wraps the toolbar's subtree in its own
 * binding object.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priverio.ui.R;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.widget.SBListActionView;

import androidx.viewbinding.ViewBinding;

public final class SbActivitySearchReceiptListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SBReceiptRecyclerView rv;
    public final SBListActionView sortMenuView;
    /**
     * A nested binding rather than a plain view; it is built by passing the toolbar subtree to
     * SbSearchToolbarBinding.bind.
     */
    public final SbSearchToolbarBinding toolbar;

    private SbActivitySearchReceiptListBinding(LinearLayout linearLayout, SBReceiptRecyclerView sBReceiptRecyclerView, SBListActionView sBListActionView, SbSearchToolbarBinding sbSearchToolbarBinding) {
        this.rootView = linearLayout;
        this.rv = sBReceiptRecyclerView;
        this.sortMenuView = sBListActionView;
        this.toolbar = sbSearchToolbarBinding;
    }

    public static SbActivitySearchReceiptListBinding bind(View view) {
        int id = R.id.rv;
        SBReceiptRecyclerView sBReceiptRecyclerView = (SBReceiptRecyclerView) view.findViewById(id);
        if (sBReceiptRecyclerView != null) {
            id = R.id.sortMenuView;
            SBListActionView sBListActionView = (SBListActionView) view.findViewById(id);
            if (sBListActionView != null) {
                id = R.id.toolbar;
                // The toolbar is fetched as a plain View, so only its presence is checked here.
                // Its inner views are resolved by the nested bind call, which runs only after rv
                // and sortMenuView have both been found.
                View findViewById = view.findViewById(id);
                if (findViewById != null) {
                    return new SbActivitySearchReceiptListBinding((LinearLayout) view, sBReceiptRecyclerView, sBListActionView, SbSearchToolbarBinding.bind(findViewById));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivitySearchReceiptListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbActivitySearchReceiptListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, then adds the view to viewGroup only when asked. The
        // single-argument overload passes a null parent and false, so its root gets no parent
        // layout parameters.
        View inflate = layoutInflater.inflate(R.layout.sb__activity_search_receipt_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
