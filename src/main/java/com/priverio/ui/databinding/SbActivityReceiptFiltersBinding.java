/*
 * Binds the layout sb__activity_receipt_filters, a LinearLayout root holding a filter list and a
 * toolbar. inflate creates the tree and hands its root to bind. bind resolves both children by ID
 * and returns a holder that getRoot and the public fields expose. A missing child throws a
 * NullPointerException naming its resource ID.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityReceiptFiltersBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Found by ID under the root. Its adapter and layout manager are not set here and must be set
     * by the code using this binding.
     */
    public final RecyclerView filterListView;

    public final Toolbar toolbar;

    private SbActivityReceiptFiltersBinding(LinearLayout rootView, RecyclerView filterListView,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.filterListView = filterListView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SbActivityReceiptFiltersBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static SbActivityReceiptFiltersBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params, since false is fixed. addView attaches
        // the root when attachToParent is true, and it throws a NullPointerException if parent is
        // null.
        View root = inflater.inflate(R.layout.sb__activity_receipt_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityReceiptFiltersBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // filterListView is checked before toolbar, so if both are absent the message names
            // filterListView.
            id = R.id.filterListView;
            RecyclerView filterListView = rootView.findViewById(id);
            if (filterListView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException at this point rather than the missing-view error.
            return new SbActivityReceiptFiltersBinding((LinearLayout) rootView, filterListView,
                    toolbar);
        }
        // Turns the numeric ID left by the failed lookup into a name of the form
        // package:id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
