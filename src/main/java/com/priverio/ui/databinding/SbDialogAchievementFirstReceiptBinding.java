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
 * The type Sb dialog achievement first receipt binding.
 */
public final class SbDialogAchievementFirstReceiptBinding implements ViewBinding {
    /**
     * The root given to bind. getRoot returns this same instance.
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
     * This is private, so instances exist only after bind has found all five child views.
     */
    private SbDialogAchievementFirstReceiptBinding(final ConstraintLayout rootView, final ImageButton closeButton,
            final TextView descriptionText, final ImageView icon, final Button primaryActionButton, final TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.descriptionText = descriptionText;
        this.icon = icon;
        this.primaryActionButton = primaryActionButton;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind sb dialog achievement first receipt binding.
     *
     * @param rootView the root view
     * @return the sb dialog achievement first receipt binding
     */
    public static SbDialogAchievementFirstReceiptBinding bind(View rootView) {
        // This is updated before each findViewById, so on failure it holds the ID that was not
        // found.
        int id;
        // Falling out of this block means some lookup returned null. A complete set of views
        // returns from inside it.
        missingId:
        {
            id = R.id.closeButton;
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton != null) {
                id = R.id.descriptionText;
                TextView descriptionText = rootView.findViewById(id);
                if (descriptionText != null) {
                    id = R.id.icon;
                    ImageView icon = rootView.findViewById(id);
                    if (icon != null) {
                        id = R.id.primaryActionButton;
                        Button primaryActionButton = rootView.findViewById(id);
                        if (primaryActionButton != null) {
                            id = R.id.titleText;
                            TextView titleText = rootView.findViewById(id);
                            if (titleText != null) {
                                // The cast throws ClassCastException when the root is not a
                                // ConstraintLayout.
                                return new SbDialogAchievementFirstReceiptBinding((ConstraintLayout) rootView, closeButton, descriptionText,
                                        icon, primaryActionButton, titleText);
                            }
                        }
                    }
                }
            }
        }
        // The message names the first absent view, checked in the order closeButton,
        // descriptionText, icon, primaryActionButton, titleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate sb dialog achievement first receipt binding.
     *
     * @param inflater the inflater
     * @return the sb dialog achievement first receipt binding
     */
    public static SbDialogAchievementFirstReceiptBinding inflate(LayoutInflater inflater) {
        // A null parent means the root element's layout params are not applied against a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog achievement first receipt binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog achievement first receipt binding
     */
    public static SbDialogAchievementFirstReceiptBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind sees the layout root. Attaching, if asked
        // for, happens on the next lines.
        View root = inflater.inflate(R.layout.sb__dialog_achievement_first_receipt, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
