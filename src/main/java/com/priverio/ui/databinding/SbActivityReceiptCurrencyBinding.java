/*
 * Binds the layout sb__activity_receipt_currency, whose root is a RelativeLayout, to a list view,
 * a toolbar and an error text view. inflate builds the tree and hands its root to bind. bind looks
 * up the three children in a fixed order and builds the holder only when all are present. The
 * first missing child is reported by resource name in a NullPointerException.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityReceiptCurrencyBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, so getRoot returns that type with no cast needed by callers.
     */
    private final RelativeLayout rootView;

    public final RecyclerView rvReceiptCurrency;

    public final Toolbar toolbar;

    /**
     * Fetched like the other children. Whether it or the list is shown is left to the code using
     * this binding.
     */
    public final TextView tvErrorTextView;

    private SbActivityReceiptCurrencyBinding(RelativeLayout rootView,
            RecyclerView rvReceiptCurrency, Toolbar toolbar, TextView tvErrorTextView) {
        this.rootView = rootView;
        this.rvReceiptCurrency = rvReceiptCurrency;
        this.toolbar = toolbar;
        this.tvErrorTextView = tvErrorTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SbActivityReceiptCurrencyBinding inflate(LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static SbActivityReceiptCurrencyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent while leaving attachment false gives the root layout params suited to
        // parent. addView below attaches it only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.sb__activity_receipt_currency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityReceiptCurrencyBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // Order matters for error reporting: rvReceiptCurrency is checked first, so when it is
            // missing the message names it even if the other two are missing too.
            id = R.id.rvReceiptCurrency;
            // The RecyclerView type is inferred from the assignment, so a differently typed view
            // under this ID throws ClassCastException.
            RecyclerView rvReceiptCurrency = rootView.findViewById(id);
            if (rvReceiptCurrency == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvErrorTextView;
            TextView tvErrorTextView = rootView.findViewById(id);
            if (tvErrorTextView == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeds. A root of another type
            // therefore throws ClassCastException and not the missing-view exception.
            return new SbActivityReceiptCurrencyBinding((RelativeLayout) rootView,
                    rvReceiptCurrency, toolbar, tvErrorTextView);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into a
        // name of the form package:id/tvErrorTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
