package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * A view binding which represents the layout resource {@code sb__view_empty_state_add_email}
 */
public final class SbViewEmptyStateAddEmailBinding implements ViewBinding {
    /**
     * This layout exposes no child views, so the root is the only reference the binding holds.
     */
    private final LinearLayout rootView;

    private SbViewEmptyStateAddEmailBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbViewEmptyStateAddEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateAddEmailBinding bind(View view) {
        // Fails fast with a NullPointerException labelled "rootView" when handed null, before the
        // cast below runs.
        Objects.requireNonNull(view, "rootView");
        // Any root that is not a LinearLayout throws ClassCastException here.
        return new SbViewEmptyStateAddEmailBinding((LinearLayout) view);
    }

    /**
     * Inflates this layout for use in this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @return {@link SbViewEmptyStateAddEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateAddEmailBinding inflate(LayoutInflater layoutInflater) {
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
     * @return {@link SbViewEmptyStateAddEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateAddEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attach) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__view_empty_state_add_email, layout, false);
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
