/*
 * Binds the layout sb__activity_receipt_detail, a LinearLayout root holding a header fragment
 * slot, a logo, a loading bar, tabs with a photo pager, and a toolbar with a title. inflate
 * creates the tree and passes its root to bind. bind resolves seven children by ID and reuses the
 * root as llContent. It builds the holder only when every lookup succeeds. The first child found
 * missing, in lookup order, is named in a NullPointerException.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBPhotoViewPager;
import com.priverio.ui.widget.StyledTabLayout;

import androidx.viewbinding.ViewBinding;

public final class SbActivityReceiptDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Empty container found by ID, used as the place where a header fragment can be hosted.
     */
    public final FrameLayout headerFragmentHolder;

    public final ImageView ivLogo;

    /**
     * Same object as rootView, since bind assigns the cast root and does no search for it.
     */
    public final LinearLayout llContent;

    public final ProgressBar pbLoading;

    /**
     * Project-specific tab widget. findViewById infers this type, so a view of another class under
     * the ID throws ClassCastException during bind.
     */
    public final StyledTabLayout receiptDetailTabs;

    /**
     * Project-specific pager, resolved by ID like the tabs. Whether the two are linked is left to
     * the screen code.
     */
    public final SBPhotoViewPager receiptDetailViewPager;

    public final Toolbar toolbar;

    public final TextView tvToolBarTitle;

    private SbActivityReceiptDetailBinding(LinearLayout rootView, FrameLayout headerFragmentHolder,
            ImageView ivLogo, LinearLayout llContent, ProgressBar pbLoading,
            StyledTabLayout receiptDetailTabs, SBPhotoViewPager receiptDetailViewPager,
            Toolbar toolbar, TextView tvToolBarTitle) {
        this.rootView = rootView;
        this.headerFragmentHolder = headerFragmentHolder;
        this.ivLogo = ivLogo;
        this.llContent = llContent;
        this.pbLoading = pbLoading;
        this.receiptDetailTabs = receiptDetailTabs;
        this.receiptDetailViewPager = receiptDetailViewPager;
        this.toolbar = toolbar;
        this.tvToolBarTitle = tvToolBarTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SbActivityReceiptDetailBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root is not attached and gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static SbActivityReceiptDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent without attaching so that layout params fit it, then calls
        // addView only when requested. A null parent with attachToParent true throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.sb__activity_receipt_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityReceiptDetailBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // Each lookup overwrites id first, so after a break id names exactly the view that was
            // missing. With headerFragmentHolder and ivLogo both absent, only headerFragmentHolder
            // is reported.
            id = R.id.headerFragmentHolder;
            FrameLayout headerFragmentHolder = rootView.findViewById(id);
            if (headerFragmentHolder == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            // The root is cast midway through the lookups. If the first two views exist but the
            // root is not a LinearLayout, a ClassCastException is thrown before pbLoading is ever
            // checked.
            LinearLayout llContent = (LinearLayout) rootView;

            id = R.id.pbLoading;
            ProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.receiptDetailTabs;
            StyledTabLayout receiptDetailTabs = rootView.findViewById(id);
            if (receiptDetailTabs == null) {
                break missingId;
            }

            id = R.id.receiptDetailViewPager;
            SBPhotoViewPager receiptDetailViewPager = rootView.findViewById(id);
            if (receiptDetailViewPager == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Last lookup, so a missing title is reported only when all six earlier views were
            // found.
            id = R.id.tvToolBarTitle;
            TextView tvToolBarTitle = rootView.findViewById(id);
            if (tvToolBarTitle == null) {
                break missingId;
            }

            // The root was already cast for llContent, so this second cast on the same object
            // always succeeds here.
            return new SbActivityReceiptDetailBinding((LinearLayout) rootView,
                    headerFragmentHolder, ivLogo, llContent, pbLoading, receiptDetailTabs,
                    receiptDetailViewPager, toolbar, tvToolBarTitle);
        }
        // Maps the failed numeric ID to a name such as package:id/receiptDetailViewPager for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
