package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding which represents the layout resource {@code sb__view_empty_state_error_loading_email}
 */
public final class SbViewEmptyStateErrorLoadingEmailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvEmailNotDetected} 
     * in the source.
     */
    public final TextView tvEmailNotDetected;

    private SbViewEmptyStateErrorLoadingEmailBinding(LinearLayout rootView, TextView tvEmailNotDetected) {
        this.rootView = rootView;
        this.tvEmailNotDetected = tvEmailNotDetected;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbViewEmptyStateErrorLoadingEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateErrorLoadingEmailBinding bind(View view) {
        // Kept in a variable so the exception below can name the id that was not found.
        int id = R.id.tvEmailNotDetected;
        // findViewById searches the view and its descendants, and returns the root itself if the
        // root has this id.
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            // The root cast comes only after the child is found. A missing child is therefore
            // reported before a wrong root type causes a ClassCastException.
            return new SbViewEmptyStateErrorLoadingEmailBinding((LinearLayout) view, textView);
        }
        // Reached only when the lookup returned null. The message carries the resource name, not
        // the raw integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout of this {@link a}
     * 
     * @param layoutInflater The {@link LayoutInflater} which will be used to inflate this layout
     * @return {@link SbViewEmptyStateErrorLoadingEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateErrorLoadingEmailBinding inflate(LayoutInflater layoutInflater) {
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
     * @return {@link SbViewEmptyStateErrorLoadingEmailBinding} a binding representation of this layout resource
     */
    public static SbViewEmptyStateErrorLoadingEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attach) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__view_empty_state_error_loading_email, layout, false);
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
