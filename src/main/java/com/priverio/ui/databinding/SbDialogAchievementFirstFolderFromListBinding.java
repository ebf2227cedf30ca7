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
 * The type Sb dialog achievement first folder from list binding.
 */
public final class SbDialogAchievementFirstFolderFromListBinding implements ViewBinding {
    /**
     * The root given to bind, held as a ConstraintLayout. getRoot returns this same instance
     * rather than a copy or a new lookup.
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
     * The Secondary action button.
     */
    public final Button secondaryActionButton;

    /**
     * The Title text.
     */
    public final TextView titleText;

    /**
     * This is private, so instances come only from bind, which has already checked that every
     * child view is non-null.
     */
    private SbDialogAchievementFirstFolderFromListBinding(final ConstraintLayout rootView, final ImageButton closeButton,
            final TextView descriptionText, final ImageView icon, final Button primaryActionButton, final Button secondaryActionButton,
            final TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.descriptionText = descriptionText;
        this.icon = icon;
        this.primaryActionButton = primaryActionButton;
        this.secondaryActionButton = secondaryActionButton;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind sb dialog achievement first folder from list binding.
     *
     * @param rootView the root view
     * @return the sb dialog achievement first folder from list binding
     */
    public static SbDialogAchievementFirstFolderFromListBinding bind(View rootView) {
        // This holds the ID currently being looked up. It is set before each findViewById so that,
        // if a lookup fails, it still names the first view that was not found.
        int id;
        // The block returns only when all six views are found. Any null result falls out of the
        // nested checks and reaches the throw below.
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
                            id = R.id.secondaryActionButton;
                            Button secondaryActionButton = rootView.findViewById(id);
                            if (secondaryActionButton != null) {
                                id = R.id.titleText;
                                TextView titleText = rootView.findViewById(id);
                                if (titleText != null) {
                                    // The cast throws ClassCastException if the root is not a
                                    // ConstraintLayout, even when all six child views exist.
                                    return new SbDialogAchievementFirstFolderFromListBinding((ConstraintLayout) rootView, closeButton, descriptionText,
                                            icon, primaryActionButton, secondaryActionButton, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The error names only the first missing view, in the order closeButton, descriptionText,
        // icon, primaryActionButton, secondaryActionButton, titleText. Later views are not
        // checked. getResourceName throws its own exception if the ID has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate sb dialog achievement first folder from list binding.
     *
     * @param inflater the inflater
     * @return the sb dialog achievement first folder from list binding
     */
    public static SbDialogAchievementFirstFolderFromListBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the layout params on the layout's root element are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog achievement first folder from list binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog achievement first folder from list binding
     */
    public static SbDialogAchievementFirstFolderFromListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, and parent only supplies layout params.
        // Attaching happens separately so that bind gets the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.sb__dialog_achievement_first_folder_from_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }
}
