package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding which represents the layout resource {@code sb__view_edit_add_to_folder_item}
 */
public final class SbViewEditAddToFolderItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The visual representation of the {@code <ImageView>} with the id {@code ivFolderCheck} 
     * in the source.
     */
    public final ImageView ivFolderCheck;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvFolderName} 
     * in the source.
     */
    public final TextView tvFolderName;

    private SbViewEditAddToFolderItemBinding(ConstraintLayout rootView, ImageView ivFolderCheck, TextView tvFolderName) {
        this.rootView = rootView;
        this.ivFolderCheck = ivFolderCheck;
        this.tvFolderName = tvFolderName;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbViewEditAddToFolderItemBinding} a binding representation of this layout resource
     */
    public static SbViewEditAddToFolderItemBinding bind(View view) {
        // id always holds the id being looked up. On failure, the exception below names the first
        // missing view: ivFolderCheck is checked before tvFolderName.
        int id = R.id.ivFolderCheck;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = R.id.tvFolderName;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
                // The root cast comes only after both children are found. A missing child is
                // therefore reported before a wrong root type causes a ClassCastException.
                return new SbViewEditAddToFolderItemBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates this layout for use in this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @return {@link SbViewEditAddToFolderItemBinding} a binding representation of this layout resource
     */
    public static SbViewEditAddToFolderItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // i.g0.a
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates this layout for use in this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @param layout A {@link ViewGroup} to provide any {@link LayoutParams} for this layout
     * @param attach Whether the inflated view should be added to the provided parent
     * @return {@link SbViewEditAddToFolderItemBinding} a binding representation of this layout resource
     */
    public static SbViewEditAddToFolderItemBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attach) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__view_edit_add_to_folder_item, layout, false);
        if (attach) {
            // When attach is true, layout must be non-null, or this throws NullPointerException.
            layout.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
