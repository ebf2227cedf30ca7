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
 * The type Sb dialog achievement first folder from receipt binding.
 */
public final class SbDialogAchievementFirstFolderFromReceiptBinding implements ViewBinding {
    /**
     * The root given to bind, held as a ConstraintLayout. getRoot hands back this exact instance.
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
     * This is private, so every instance comes from bind after all five child views were found.
     */
    private SbDialogAchievementFirstFolderFromReceiptBinding(final ConstraintLayout rootView, final ImageButton closeButton,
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
     * Bind sb dialog achievement first folder from receipt binding.
     *
     * @param rootView the root view
     * @return the sb dialog achievement first folder from receipt binding
     */
    public static SbDialogAchievementFirstFolderFromReceiptBinding bind(View rootView) {
        // This is set before each lookup, so after a failed lookup it still holds the ID that was
        // not found.
        int id;
        // The block returns only if every lookup succeeds. The first null result skips the rest
        // and falls through to the throw.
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
                                // The cast throws ClassCastException if the root is not a
                                // ConstraintLayout.
                                return new SbDialogAchievementFirstFolderFromReceiptBinding((ConstraintLayout) rootView, closeButton,
                                        descriptionText, icon, primaryActionButton, titleText);
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported, in the order closeButton, descriptionText,
        // icon, primaryActionButton, titleText. This layout has no secondary button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate sb dialog achievement first folder from receipt binding.
     *
     * @param inflater the inflater
     * @return the sb dialog achievement first folder from receipt binding
     */
    public static SbDialogAchievementFirstFolderFromReceiptBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root element's layout params have no container to be resolved
        // against.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog achievement first folder from receipt binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog achievement first folder from receipt binding
     */
    public static SbDialogAchievementFirstFolderFromReceiptBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching. parent is used only for layout params, so bind
        // always receives the layout's root.
        View root = inflater.inflate(R.layout.sb__dialog_achievement_first_folder_from_receipt, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws here.
            parent.addView(root);
        }
        return bind(root);
    }
}
