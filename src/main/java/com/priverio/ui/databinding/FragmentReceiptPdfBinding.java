/*
 * Binds the receipt PDF layout, which has previous and next page buttons, a page indicator and an
 * SBImageSubSamplingView. Calls run from inflate to bind, which finds each child by ID in order
 * and throws on the first one missing. The root ConstraintLayout serves both as the binding root
 * and as pdfContainerView.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBImageSubSamplingView;

import androidx.viewbinding.ViewBinding;

public final class FragmentReceiptPdfBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final Button nextPageButton;
    public final TextView pageIndicator;
    /**
     * Not a separate child: bind stores the root view here, so it is the same object getRoot
     * returns.
     */
    public final ConstraintLayout pdfContainerView;
    public final SBImageSubSamplingView pdfView;
    public final Button previousPageButton;

    private FragmentReceiptPdfBinding(ConstraintLayout rootView, Button nextPageButton, TextView pageIndicator, ConstraintLayout pdfContainerView, SBImageSubSamplingView pdfView, Button previousPageButton) {
        this.rootView = rootView;
        this.nextPageButton = nextPageButton;
        this.pageIndicator = pageIndicator;
        this.pdfContainerView = pdfContainerView;
        this.pdfView = pdfView;
        this.previousPageButton = previousPageButton;
    }

    /**
     * id is reassigned before every lookup, so the exception below names exactly the child that
     * was absent. Example: with both buttons and the indicator present but pdfView missing, id is
     * R.id.pdfView when control leaves the nesting. The root cast happens only after the first two
     * lookups succeed.
     */
    public static FragmentReceiptPdfBinding bind(View view) {
        int id = R.id.nextPageButton;
        Button nextPageButton = (Button) view.findViewById(id);
        if (nextPageButton != null) {
            id = R.id.pageIndicator;
            TextView pageIndicator = (TextView) view.findViewById(id);
            if (pageIndicator != null) {
                // the root view doubles as the pdf container
                ConstraintLayout rootView = (ConstraintLayout) view;
                id = R.id.pdfView;
                SBImageSubSamplingView pdfView = (SBImageSubSamplingView) view.findViewById(id);
                if (pdfView != null) {
                    id = R.id.previousPageButton;
                    Button previousPageButton = (Button) view.findViewById(id);
                    if (previousPageButton != null) {
                        return new FragmentReceiptPdfBinding(rootView, nextPageButton, pageIndicator, rootView, pdfView, previousPageButton);
                    }
                }
            }
        }
        // Thrown instead of returning null, so callers never see a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentReceiptPdfBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to inflate for layout params but not attached there. When
     * attachToParent is true, addView attaches it explicitly, and that call requires a non-null
     * viewGroup.
     */
    public static FragmentReceiptPdfBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_receipt_pdf, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // i.g0.a
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
