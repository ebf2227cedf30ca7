/*
 * Gives typed access to the receipt detail summary layout: three image views, a divider and four
 * text views, each held in a final field. Both inflate overloads inflate the layout unattached,
 * optionally add it to a parent, and hand it to bind. bind checks every required child in a fixed
 * order and refuses to build a partial binding. The root ConstraintLayout fills two slots, the
 * root and the summary container, so getRoot and receiptDetailSummaryViewContainer return the same
 * view.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentReceiptDetailSummaryBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final ImageView ivDottedLine;
    public final ImageView ivNotes;
    public final ImageView ivPayment;
    /**
     * Holds the same object as rootView, because bind passes the root into this slot rather than
     * looking up a child.
     */
    public final ConstraintLayout receiptDetailSummaryViewContainer;
    public final View topDivider;
    public final TextView tvAmount;
    public final TextView tvDate;
    public final TextView tvDay;
    public final TextView tvMessage;

    private FragmentReceiptDetailSummaryBinding(ConstraintLayout rootView, ImageView ivDottedLine, ImageView ivNotes, ImageView ivPayment, ConstraintLayout receiptDetailSummaryViewContainer, View topDivider, TextView tvAmount, TextView tvDate, TextView tvDay, TextView tvMessage) {
        this.rootView = rootView;
        this.ivDottedLine = ivDottedLine;
        this.ivNotes = ivNotes;
        this.ivPayment = ivPayment;
        this.receiptDetailSummaryViewContainer = receiptDetailSummaryViewContainer;
        this.topDivider = topDivider;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
        this.tvDay = tvDay;
        this.tvMessage = tvMessage;
    }

    /**
     * Each lookup sits inside the previous null check, and id always holds the ID last tried. A
     * missing child therefore drops straight to the throw, with id naming that child. Example: if
     * ivNotes exists but ivPayment does not, id ends as R.id.ivPayment. The root cast runs only
     * after the three image views are found, so a root that is not a ConstraintLayout fails with
     * ClassCastException only at that point.
     */
    public static FragmentReceiptDetailSummaryBinding bind(View view) {
        int id = R.id.ivDottedLine;
        ImageView ivDottedLine = (ImageView) view.findViewById(id);
        if (ivDottedLine != null) {
            id = R.id.ivNotes;
            ImageView ivNotes = (ImageView) view.findViewById(id);
            if (ivNotes != null) {
                id = R.id.ivPayment;
                ImageView ivPayment = (ImageView) view.findViewById(id);
                if (ivPayment != null) {
                    // the root view doubles as the summary container
                    ConstraintLayout rootView = (ConstraintLayout) view;
                    id = R.id.topDivider;
                    View topDivider = view.findViewById(id);
                    if (topDivider != null) {
                        id = R.id.tvAmount;
                        TextView tvAmount = (TextView) view.findViewById(id);
                        if (tvAmount != null) {
                            id = R.id.tvDate;
                            TextView tvDate = (TextView) view.findViewById(id);
                            if (tvDate != null) {
                                id = R.id.tvDay;
                                TextView tvDay = (TextView) view.findViewById(id);
                                if (tvDay != null) {
                                    id = R.id.tvMessage;
                                    TextView tvMessage = (TextView) view.findViewById(id);
                                    if (tvMessage != null) {
                                        return new FragmentReceiptDetailSummaryBinding(rootView, ivDottedLine, ivNotes, ivPayment, rootView, topDivider, tvAmount, tvDate, tvDay, tvMessage);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentReceiptDetailSummaryBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes from XML are not resolved against any
        // parent, and the view stays detached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the returned view the layout root itself, which bind
     * casts and searches. Passing true with a null viewGroup makes addView throw
     * NullPointerException.
     */
    public static FragmentReceiptDetailSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_receipt_detail_summary, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root captured in bind, unchanged for the binding's lifetime.
     */
    @Override // i.g0.a
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
