package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * The type Sb dialog title binding.
 */
public final class SbDialogTitleBinding implements ViewBinding {
    /**
     * The whole layout is this single TextView, so there are no child fields.
     */
    private final TextView rootView;

    private SbDialogTitleBinding(final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Bind sb dialog title binding.
     *
     * @param rootView the root view
     * @return the sb dialog title binding
     */
    public static SbDialogTitleBinding bind(View rootView) {
        // With no child views to look up, a null root is the only check made here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root view is not a TextView.
        return new SbDialogTitleBinding((TextView) rootView);
    }

    /**
     * Inflate sb dialog title binding.
     *
     * @param inflater the inflater
     * @return the sb dialog title binding
     */
    public static SbDialogTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate sb dialog title binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the sb dialog title binding
     */
    public static SbDialogTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, and the inflated TextView itself becomes the binding
        // root.
        View root = inflater.inflate(R.layout.sb__dialog_title, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
