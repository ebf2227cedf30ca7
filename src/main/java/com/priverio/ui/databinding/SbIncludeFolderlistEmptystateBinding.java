/*
 * Binds the folder list empty-state layout, whose ConstraintLayout root holds
 * emptyStateCreateFolderButton, headline and sub-headline text views and an image view. bind
 * requires the button and both text views but accepts a missing image. It stores the root twice,
 * as rootView and as emptyStateLayout. Either inflate overload produces the view and passes it to
 * bind.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbIncludeFolderlistEmptystateBinding implements ViewBinding {
    public final Button emptyStateCreateFolderButton;
    /**
     * Same object as rootView; both are set from the view passed to bind.
     */
    public final ConstraintLayout emptyStateLayout;
    public final TextView folderListEmptyStateHeadlineText;
    /**
     * May be null, since bind does not require this view; callers must check before use.
     */
    public final ImageView folderListEmptyStateImage;
    public final TextView folderListEmptyStateSubHeadlineText;
    private final ConstraintLayout rootView;

    private SbIncludeFolderlistEmptystateBinding(ConstraintLayout rootView, Button emptyStateCreateFolderButton, ConstraintLayout emptyStateLayout, TextView folderListEmptyStateHeadlineText, ImageView folderListEmptyStateImage, TextView folderListEmptyStateSubHeadlineText) {
        this.rootView = rootView;
        this.emptyStateCreateFolderButton = emptyStateCreateFolderButton;
        this.emptyStateLayout = emptyStateLayout;
        this.folderListEmptyStateHeadlineText = folderListEmptyStateHeadlineText;
        this.folderListEmptyStateImage = folderListEmptyStateImage;
        this.folderListEmptyStateSubHeadlineText = folderListEmptyStateSubHeadlineText;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SbIncludeFolderlistEmptystateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z true attaches the detached inflated view through addView, which requires a non-null
     * viewGroup.
     */
    public static SbIncludeFolderlistEmptystateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__include_folderlist_emptystate, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The root is cast right after the button is found and before the text lookups, so a root that
     * is not a ConstraintLayout throws ClassCastException even if later views are missing.
     */
    public static SbIncludeFolderlistEmptystateBinding bind(View view) {
        int id = R.id.emptyStateCreateFolderButton;
        Button button = (Button) view.findViewById(id);
        if (button != null) {
            // The root view itself is the empty state layout
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.folderListEmptyStateHeadlineText;
            TextView headlineView = (TextView) view.findViewById(id);
            if (headlineView != null) {
                // The image is optional in this layout
                ImageView imageView = (ImageView) view.findViewById(R.id.folderListEmptyStateImage);
                id = R.id.folderListEmptyStateSubHeadlineText;
                TextView subHeadlineView = (TextView) view.findViewById(id);
                if (subHeadlineView != null) {
                    return new SbIncludeFolderlistEmptystateBinding(constraintLayout, button, constraintLayout, headlineView, imageView, subHeadlineView);
                }
            }
        }
        // Reached when the button, headline or sub-headline is absent, never because of the image.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
