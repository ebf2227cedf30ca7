package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * The type Sb dialog binding.
 */
public final class SbDialogBinding implements ViewBinding {
    /**
     * The root given to bind, held as a LinearLayout. getRoot returns this same instance.
     */
    private final LinearLayout rootView;

    /**
     * The Sb negative button.
     */
    public final TextView sbNegativeButton;

    /**
     * The Sb neutral button.
     */
    public final TextView sbNeutralButton;

    /**
     * The Sb positive button.
     */
    public final TextView sbPositiveButton;

    /**
     * This is private, so instances exist only after bind has found all three buttons.
     */
    private SbDialogBinding(final LinearLayout rootView, final TextView sbNegativeButton, final TextView sbNeutralButton,
            final TextView sbPositiveButton) {
        this.rootView = rootView;
        this.sbNegativeButton = sbNegativeButton;
        this.sbNeutralButton = sbNeutralButton;
        this.sbPositiveButton = sbPositiveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Bind sb dialog binding.
     *
     * @param rootView the root view
     * @return the sb dialog binding
     */
    public static SbDialogBinding bind(View rootView) {
        // This is set before each lookup, so on failure it still names the ID that was not found.
        int id;
        // The block returns only when the negative, neutral and positive views are all found.
        // Otherwise control reaches the throw.
        missingId:
        {
            id = R.id.sb__negative_button;
            TextView sbNegativeButton = rootView.findViewById(id);
            if (sbNegativeButton != null) {
                id = R.id.sb__neutral_button;
                TextView sbNeutralButton = rootView.findViewById(id);
                if (sbNeutralButton != null) {
                    id = R.id.sb__positive_button;
                    TextView sbPositiveButton = rootView.findViewById(id);
                    if (sbPositiveButton != null) {
                        // The cast throws ClassCastException if the root is not a LinearLayout.
                        return new SbDialogBinding((LinearLayout) rootView, sbNegativeButton, sbNeutralButton, sbPositiveButton);
                    }
                }
            }
        }
        // Only the first missing view is named, in the order negative, neutral, positive.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate sb dialog binding.
     *
     * @param inflater the inflater
     * @return the sb dialog binding
     */
    public static SbDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog binding
     */
    public static SbDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, with parent supplying only layout params. Attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.sb__dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
