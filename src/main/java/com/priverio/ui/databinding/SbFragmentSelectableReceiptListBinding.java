/*
 * Gives typed access to the selectable receipt list layout: a LinearLayout root holding the
 * bSelectAll button, the rv list and the sortSelector Spinner. Objects are built only by bind,
 * which either inflate overload calls on the view it inflates. bind checks the three ids in order
 * and throws a NullPointerException naming the first absent one.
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

public final class SbFragmentSelectableReceiptListBinding implements ViewBinding {
    public final Button bSelectAll;
    public final SBReceiptRecyclerView rv;
    private final LinearLayout rootView;
    public final Spinner sortSelector;

    /**
     * Private; bind passes only non-null views, so every public field is non-null for the object's
     * life.
     */
    private SbFragmentSelectableReceiptListBinding(LinearLayout linearLayout, Button button, SBReceiptRecyclerView sBReceiptRecyclerView, Spinner spinner) {
        this.rootView = linearLayout;
        this.bSelectAll = button;
        this.rv = sBReceiptRecyclerView;
        this.sortSelector = spinner;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SbFragmentSelectableReceiptListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout parameters; attaching is done by hand
     * when z is true and would fail on a null parent.
     */
    public static SbFragmentSelectableReceiptListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__fragment_selectable_receipt_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id is overwritten before each lookup, so after a null result it names exactly the missing
     * view; for example, a layout lacking sortSelector yields a message for R.id.sortSelector.
     */
    public static SbFragmentSelectableReceiptListBinding bind(View view) {
        int id = R.id.bSelectAll;
        Button button = (Button) view.findViewById(id);
        if (button != null) {
            id = R.id.rv;
            SBReceiptRecyclerView sBReceiptRecyclerView = (SBReceiptRecyclerView) view.findViewById(id);
            if (sBReceiptRecyclerView != null) {
                id = R.id.sortSelector;
                Spinner spinner = (Spinner) view.findViewById(id);
                if (spinner != null) {
                    return new SbFragmentSelectableReceiptListBinding((LinearLayout) view, button, sBReceiptRecyclerView, spinner);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
