package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * A view binding for the layout resource {@code sb__tab_title_text.xml} 
 * which represents a {@link TextView} with the id {@code text1}
 */
public final class SbTabTitleTextBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * The root {@link TextView} of this layout, with the id {@code text1}.
     */
    public final TextView text1;

    private SbTabTitleTextBinding(TextView rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbTabTitleTextBinding} a binding representation of this layout resource
     */
    public static SbTabTitleTextBinding bind(View view) {
        // Fails fast with a NullPointerException labelled "rootView" when handed null, before the
        // cast below runs.
        Objects.requireNonNull(view, "rootView");
        // The layout's root is the text view itself, so passing a view of any other type throws
        // ClassCastException here.
        TextView textView = (TextView) view;
        // The same instance fills both fields, so rootView and text1 always refer to one view.
        return new SbTabTitleTextBinding(textView, textView);
    }

    /**
     * Inflates a view for this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @return {@link SbTabTitleTextBinding} a binding representation of this layout resource
     */
    public static SbTabTitleTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // i.g0.a
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates a view for this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @param layout A {@link ViewGroup} to provide any {@link LayoutParams} for this layout
     * @param attach Whether the inflated view should be added to the provided parent
     * @return {@link SbTabTitleTextBinding} a binding representation of this layout resource
     */
    public static SbTabTitleTextBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attach) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__tab_title_text, layout, false);
        if (attach) {
            // When attach is true, layout must be non-null, or this throws NullPointerException.
            layout.addView(view);
        }
        return bind(view);
    }

    public TextView getRootView() {
        return this.rootView;
    }
}
