package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * The type Sb dialog delete nonemail receipt binding.
 */
public final class SbDialogDeleteNonemailReceiptBinding implements ViewBinding {
    /**
     * The root given to bind, held as a LinearLayout. getRoot returns this same instance.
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
     * This is private, so instances exist only once bind has found both the negative and positive
     * views.
     */
    private SbDialogDeleteNonemailReceiptBinding(final LinearLayout rootView, final TextView sbNegativeButton,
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
     * Bind sb dialog delete nonemail receipt binding.
     *
     * @param rootView the root view
     * @return the sb dialog delete nonemail receipt binding
     */
    public static SbDialogDeleteNonemailReceiptBinding bind(View rootView) {
        // This is set before each findViewById, so after a failure it names the ID that was not
        // found.
        int id;
        // The block returns only with both views present. Otherwise control drops to the throw.
        missingId:
        {
            id = R.id.sb__negative_button;
            TextView sbNegativeButton = rootView.findViewById(id);
            if (sbNegativeButton != null) {
                id = R.id.sb__positive_button;
                TextView sbPositiveButton = rootView.findViewById(id);
                if (sbPositiveButton != null) {
                    // The cast throws ClassCastException when the root is not a LinearLayout.
                    return new SbDialogDeleteNonemailReceiptBinding((LinearLayout) rootView, sbNegativeButton, sbPositiveButton);
                }
            }
        }
        // The first missing view is reported, with the negative button checked before the positive
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate sb dialog delete nonemail receipt binding.
     *
     * @param inflater the inflater
     * @return the sb dialog delete nonemail receipt binding
     */
    public static SbDialogDeleteNonemailReceiptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog delete nonemail receipt binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog delete nonemail receipt binding
     */
    public static SbDialogDeleteNonemailReceiptBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, so bind sees the layout root and not parent.
        View root = inflater.inflate(R.layout.sb__dialog_delete_nonemail_receipt, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
