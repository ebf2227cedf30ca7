package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * A view binding which represents the layout resource {@code sb__view_empty_state_with_email}
 */
public final class SbViewEmptyStateWithEmailBinding implements ViewBinding {
    /**
     * This layout exposes no child views, so the root is the only reference the binding holds.
     */
    private final LinearLayout rootView;

    private SbViewEmptyStateWithEmailBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbViewEmptyStateWithEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateWithEmailBinding bind(View view) {
        // Fails fast with a NullPointerException labelled "rootView" when handed null, before the
        // cast below runs.
        Objects.requireNonNull(view, "rootView");
        // Any root that is not a LinearLayout throws ClassCastException here.
        return new SbViewEmptyStateWithEmailBinding((LinearLayout) view);
    }

    /**
     * Inflates the layout of this {@link a}
     * 
     * @param layoutInflater The {@link LayoutInflater} which will be used to inflate this layout
     * @return {@link SbViewEmptyStateWithEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateWithEmailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // i.g0.a
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates the layout of this {@link a}
     * 
     * @param layoutInflater The {@link LayoutInflater} which will be used to inflate this layout
     * @param layout A {@link ViewGroup} to provide any {@link LayoutParams} for this layout resource
     * @param attach A boolean which will attach our layout to the provided parent
     * @return {@link SbViewEmptyStateWithEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateWithEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attach) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__view_empty_state_with_email, layout, false);
        if (attach) {
            // When attach is true, layout must be non-null, or this throws NullPointerException.
            layout.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
