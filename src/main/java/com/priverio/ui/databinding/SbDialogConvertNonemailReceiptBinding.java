package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * The type Sb dialog convert nonemail receipt binding.
 */
public final class SbDialogConvertNonemailReceiptBinding implements ViewBinding {
    /**
     * The root given to bind, held as a LinearLayout and returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * The Sb negative button.
     */
    public final TextView sbNegativeButton;

    /**
     * The Sb positive button.
     */
    public final TextView sbPositiveButton;

    /**
     * This is private, so instances come only from bind after both buttons were found. This layout
     * has no neutral button.
     */
    private SbDialogConvertNonemailReceiptBinding(final LinearLayout rootView, final TextView sbNegativeButton,
            final TextView sbPositiveButton) {
        this.rootView = rootView;
        this.sbNegativeButton = sbNegativeButton;
        this.sbPositiveButton = sbPositiveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Bind sb dialog convert nonemail receipt binding.
     *
     * @param rootView the root view
     * @return the sb dialog convert nonemail receipt binding
     */
    public static SbDialogConvertNonemailReceiptBinding bind(View rootView) {
        // This is updated before each lookup, so on failure it holds the ID that was not found.
        int id;
        // The block returns when both views exist. A null from either lookup falls through to the
        // throw.
        missingId:
        {
            id = R.id.sb__negative_button;
            TextView sbNegativeButton = rootView.findViewById(id);
            if (sbNegativeButton != null) {
                id = R.id.sb__positive_button;
                TextView sbPositiveButton = rootView.findViewById(id);
                if (sbPositiveButton != null) {
                    // The cast throws ClassCastException if the root is not a LinearLayout.
                    return new SbDialogConvertNonemailReceiptBinding((LinearLayout) rootView, sbNegativeButton, sbPositiveButton);
                }
            }
        }
        // Reports whichever view is missing first, negative before positive.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate sb dialog convert nonemail receipt binding.
     *
     * @param inflater the inflater
     * @return the sb dialog convert nonemail receipt binding
     */
    public static SbDialogConvertNonemailReceiptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog convert nonemail receipt binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog convert nonemail receipt binding
     */
    public static SbDialogConvertNonemailReceiptBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind receives its root. parent only provides
        // layout params.
        View root = inflater.inflate(R.layout.sb__dialog_convert_nonemail_receipt, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }
}
