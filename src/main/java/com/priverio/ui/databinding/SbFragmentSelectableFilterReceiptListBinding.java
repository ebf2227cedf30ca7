/*
 * Binds a receipt list layout made of the bSelectAll button, an SBReceiptRecyclerView named rv and
 * a sortSelector Spinner, rooted in a LinearLayout. The inflate overloads inflate the layout and
 * pass it to bind, which fails fast with a NullPointerException naming the first of the three ids
 * not found.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.priverio.ui.R;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentSelectableFilterReceiptListBinding implements ViewBinding {
    public final Button bSelectAll;
    public final SBReceiptRecyclerView rv;
    private final LinearLayout rootView;
    public final Spinner sortSelector;

    private SbFragmentSelectableFilterReceiptListBinding(LinearLayout linearLayout, Button button, SBReceiptRecyclerView sBReceiptRecyclerView, Spinner spinner) {
        this.rootView = linearLayout;
        this.bSelectAll = button;
        this.rv = sBReceiptRecyclerView;
        this.sortSelector = spinner;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SbFragmentSelectableFilterReceiptListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached so viewGroup only provides layout parameters; z true then calls addView,
     * which needs a non-null viewGroup.
     */
    public static SbFragmentSelectableFilterReceiptListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__fragment_selectable_filter_receipt_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in the order button, list, spinner. If rv is missing, id is still R.id.rv when
     * the exception is built, so the message names rv even though bSelectAll was found.
     */
    public static SbFragmentSelectableFilterReceiptListBinding bind(View view) {
        int id = R.id.bSelectAll;
        Button button = (Button) view.findViewById(id);
        if (button != null) {
            id = R.id.rv;
            SBReceiptRecyclerView sBReceiptRecyclerView = (SBReceiptRecyclerView) view.findViewById(id);
            if (sBReceiptRecyclerView != null) {
                id = R.id.sortSelector;
                Spinner spinner = (Spinner) view.findViewById(id);
                if (spinner != null) {
                    // Succeeds only if the supplied view is itself a LinearLayout.
                    return new SbFragmentSelectableFilterReceiptListBinding((LinearLayout) view, button, sBReceiptRecyclerView, spinner);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
