package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding which represents the layout resource {@code sb__view_export_list_header}. 
 */
public final class SbViewExportListHeaderBinding implements ViewBinding {
    /**
     * The same instance as rlSectionHeader, since both are set from the root view in bind.
     */
    private final FrameLayout rootView;

    /**
     * The root {@link FrameLayout} of this layout.
     */
    public final FrameLayout rlSectionHeader;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvExportType} 
     * in the source.
     */
    public final TextView tvExportType;

    private SbViewExportListHeaderBinding(FrameLayout rootView, FrameLayout rlSectionHeader, TextView tvExportType) {
        this.rootView = rootView;
        this.rlSectionHeader = rlSectionHeader;
        this.tvExportType = tvExportType;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbViewExportListHeaderBinding} a binding representation of this layout resource
     */
    public static SbViewExportListHeaderBinding bind(View view) {
        // The root is cast before any lookup. A wrong root type therefore throws
        // ClassCastException even when tvExportType exists, and a null view throws
        // NullPointerException at the findViewById call below.
        FrameLayout frameLayout = (FrameLayout) view;
        int id = R.id.tvExportType;
        // findViewById searches the root and its descendants for the export-type label.
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            // The root is passed twice: once as rootView and once as rlSectionHeader. Both fields
            // always refer to one FrameLayout.
            return new SbViewExportListHeaderBinding((FrameLayout) view, frameLayout, textView);
        }
        // Reached only when tvExportType is absent. The message names it by resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates this layout for use in this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @return {@link SbViewExportListHeaderBinding} a binding representation of this layout resource
     */
    public static SbViewExportListHeaderBinding inflate(LayoutInflater layoutInflater) {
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
     * @return {@link SbViewExportListHeaderBinding} a binding representation of this layout resource
     */
    public static SbViewExportListHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attach) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__view_export_list_header, layout, false);
        if (attach) {
            // When attach is true, layout must be non-null, or this throws NullPointerException.
            layout.addView(view);
        }
        return bind(view);
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }
}
