/*
 * Binds the layout sb__activity_receipt_expense_type_selector, a LinearLayout root with two
 * selectable rows. Each row has an icon, a checkbox image and a label, and the layout also has a
 * toolbar. inflate builds the tree and hands its root to bind. bind resolves nine children by ID
 * and reuses the root as llScreenBackground. It returns the holder only when all are found.
 * Otherwise it throws a NullPointerException naming the first ID that was missing.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityReceiptExpenseTypeSelectorBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Checkbox is an ImageView, not a CompoundButton, so any checked state must be shown by
     * changing its image from the code using this binding.
     */
    public final ImageView ivBusinessCheckbox;

    public final ImageView ivBusinessIcon;

    public final ImageView ivPersonalCheckbox;

    public final ImageView ivPersonalIcon;

    /**
     * Row container for the business choice, typed RelativeLayout. The field name does not reflect
     * that type.
     */
    public final RelativeLayout llBusiness;

    public final RelativeLayout llPersonal;

    /**
     * The root LinearLayout itself, assigned in bind without a lookup, so it is the same object
     * getRoot returns.
     */
    public final LinearLayout llScreenBackground;

    public final Toolbar toolbar;

    public final TextView tvBusiness;

    public final TextView tvPersonal;

    private SbActivityReceiptExpenseTypeSelectorBinding(LinearLayout rootView,
            ImageView ivBusinessCheckbox, ImageView ivBusinessIcon, ImageView ivPersonalCheckbox,
            ImageView ivPersonalIcon, RelativeLayout llBusiness, RelativeLayout llPersonal,
            LinearLayout llScreenBackground, Toolbar toolbar, TextView tvBusiness,
            TextView tvPersonal) {
        this.rootView = rootView;
        this.ivBusinessCheckbox = ivBusinessCheckbox;
        this.ivBusinessIcon = ivBusinessIcon;
        this.ivPersonalCheckbox = ivPersonalCheckbox;
        this.ivPersonalIcon = ivPersonalIcon;
        this.llBusiness = llBusiness;
        this.llPersonal = llPersonal;
        this.llScreenBackground = llScreenBackground;
        this.toolbar = toolbar;
        this.tvBusiness = tvBusiness;
        this.tvPersonal = tvPersonal;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SbActivityReceiptExpenseTypeSelectorBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and no attachment, the usual form when the root becomes the activity
        // content.
        return inflate(inflater, null, false);
    }

    public static SbActivityReceiptExpenseTypeSelectorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater. Inflating against parent with false keeps
        // layout params that fit parent, and addView attaches on request, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.sb__activity_receipt_expense_type_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityReceiptExpenseTypeSelectorBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // The lookup order sets which ID is reported: business views first, then personal,
            // then toolbar and the labels. With ivPersonalIcon and tvBusiness both missing,
            // ivPersonalIcon is named.
            id = R.id.ivBusinessCheckbox;
            // The ImageView type is inferred from the assignment, so a view of an unrelated class
            // under this ID throws ClassCastException and not the missing-view exception.
            ImageView ivBusinessCheckbox = rootView.findViewById(id);
            if (ivBusinessCheckbox == null) {
                break missingId;
            }

            id = R.id.ivBusinessIcon;
            ImageView ivBusinessIcon = rootView.findViewById(id);
            if (ivBusinessIcon == null) {
                break missingId;
            }

            id = R.id.ivPersonalCheckbox;
            ImageView ivPersonalCheckbox = rootView.findViewById(id);
            if (ivPersonalCheckbox == null) {
                break missingId;
            }

            id = R.id.ivPersonalIcon;
            ImageView ivPersonalIcon = rootView.findViewById(id);
            if (ivPersonalIcon == null) {
                break missingId;
            }

            id = R.id.llBusiness;
            // Expected as a RelativeLayout. A layout that uses another container type under this
            // ID fails with ClassCastException here.
            RelativeLayout llBusiness = rootView.findViewById(id);
            if (llBusiness == null) {
                break missingId;
            }

            id = R.id.llPersonal;
            RelativeLayout llPersonal = rootView.findViewById(id);
            if (llPersonal == null) {
                break missingId;
            }

            // Cast placed after six lookups. If those views exist but the root is not a
            // LinearLayout, ClassCastException is thrown before toolbar and both labels are
            // checked.
            LinearLayout llScreenBackground = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvBusiness;
            TextView tvBusiness = rootView.findViewById(id);
            if (tvBusiness == null) {
                break missingId;
            }

            id = R.id.tvPersonal;
            TextView tvPersonal = rootView.findViewById(id);
            if (tvPersonal == null) {
                break missingId;
            }

            // The root was already cast successfully for llScreenBackground, so this cast cannot
            // fail at this point.
            return new SbActivityReceiptExpenseTypeSelectorBinding((LinearLayout) rootView,
                    ivBusinessCheckbox, ivBusinessIcon, ivPersonalCheckbox, ivPersonalIcon,
                    llBusiness, llPersonal, llScreenBackground, toolbar, tvBusiness, tvPersonal);
        }
        // id holds the last reassigned value, which is the ID whose lookup returned null.
        // getResourceName renders it as package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
