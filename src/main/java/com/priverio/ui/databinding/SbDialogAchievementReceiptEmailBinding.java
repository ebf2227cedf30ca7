package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * The type Sb dialog achievement receipt email binding.
 */
public final class SbDialogAchievementReceiptEmailBinding implements ViewBinding {
    /**
     * The root given to bind, held as a ConstraintLayout and returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * The Close button.
     */
    public final ImageButton closeButton;

    /**
     * The Description text.
     */
    public final TextView descriptionText;

    /**
     * The Email text.
     */
    public final TextView emailText;

    /**
     * The Icon.
     */
    public final ImageView icon;

    /**
     * The Primary action button.
     */
    public final Button primaryActionButton;

    /**
     * The Title text.
     */
    public final TextView titleText;

    /**
     * This is private, so instances come only from bind after all six child views, including
     * emailText, were found.
     */
    private SbDialogAchievementReceiptEmailBinding(final ConstraintLayout rootView, final ImageButton closeButton,
            final TextView descriptionText, final TextView emailText, final ImageView icon, final Button primaryActionButton,
            final TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.descriptionText = descriptionText;
        this.emailText = emailText;
        this.icon = icon;
        this.primaryActionButton = primaryActionButton;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind sb dialog achievement receipt email binding.
     *
     * @param rootView the root view
     * @return the sb dialog achievement receipt email binding
     */
    public static SbDialogAchievementReceiptEmailBinding bind(View rootView) {
        // This is set before every lookup, so a failure leaves it naming the first view that was
        // not found.
        int id;
        // A full match returns from inside the block. Any null falls through to the throw, and the
        // remaining lookups are skipped.
        missingId:
        {
            id = R.id.closeButton;
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton != null) {
                id = R.id.descriptionText;
                TextView descriptionText = rootView.findViewById(id);
                if (descriptionText != null) {
                    id = R.id.emailText;
                    TextView emailText = rootView.findViewById(id);
                    if (emailText != null) {
                        id = R.id.icon;
                        ImageView icon = rootView.findViewById(id);
                        if (icon != null) {
                            id = R.id.primaryActionButton;
                            Button primaryActionButton = rootView.findViewById(id);
                            if (primaryActionButton != null) {
                                id = R.id.titleText;
                                TextView titleText = rootView.findViewById(id);
                                if (titleText != null) {
                                    // The cast throws ClassCastException if the root is not a
                                    // ConstraintLayout.
                                    return new SbDialogAchievementReceiptEmailBinding((ConstraintLayout) rootView, closeButton,
                                            descriptionText, emailText, icon, primaryActionButton, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The views are checked in the order closeButton, descriptionText, emailText, icon,
        // primaryActionButton, titleText, and the first missing one is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate sb dialog achievement receipt email binding.
     *
     * @param inflater the inflater
     * @return the sb dialog achievement receipt email binding
     */
    public static SbDialogAchievementReceiptEmailBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout params on the root element are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog achievement receipt email binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog achievement receipt email binding
     */
    public static SbDialogAchievementReceiptEmailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so bind receives the layout's root rather than
        // parent.
        View root = inflater.inflate(R.layout.sb__dialog_achievement_receipt_email, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }
}
