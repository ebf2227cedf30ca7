package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding which represents the layout resource {@code sb__view_export_list_row}
 */
public final class SbViewExportListRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The visual representation of the {@code <ImageView>} with the id {@code ivExportIcon} 
     * in the source.
     */
    public final ImageView ivExportIcon;

    /**
     * The root {@link LinearLayout} of this layout.
     */
    public final LinearLayout llExportItemContainer;

    /**
     * The visual representation of the {@code <com.priverio.ui.widget.SBProgressBar>} 
     * with the id {@code pbExportSpinner} in the source.
     */
    public final SBProgressBar pbExportSpinner;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvExportDate} 
     * in the source.
     */
    public final TextView tvExportDate;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvExportFileCount} 
     * in the source.
     */
    public final TextView tvExportFileCount;

    /**
     * The visual representation of the {@code <TextView>} with the id {@code tvExportFileTypes} 
     * in the source.
     */
    public final TextView tvExportFileTypes;

    private SbViewExportListRowBinding(LinearLayout rootView, ImageView ivExportIcon, LinearLayout llExportItemContainer, SBProgressBar pbExportSpinner, TextView tvExportDate, TextView tvExportFileCount, TextView tvExportFileTypes) {
        this.rootView = rootView;
        this.ivExportIcon = ivExportIcon;
        this.llExportItemContainer = llExportItemContainer;
        this.pbExportSpinner = pbExportSpinner;
        this.tvExportDate = tvExportDate;
        this.tvExportFileCount = tvExportFileCount;
        this.tvExportFileTypes = tvExportFileTypes;
    }

    /**
     * Binds a {@link View} provided by the user to this {@link a}
     * 
     * @param view The root view as a {@link View}
     * @return {@link SbViewExportListRowBinding} a binding representation of this layout resource
     */
    public static SbViewExportListRowBinding bind(View view) {
        // id always holds the id being looked up. The exception below names the first missing view
        // in this order: ivExportIcon, pbExportSpinner, tvExportDate, tvExportFileCount,
        // tvExportFileTypes.
        int id = R.id.ivExportIcon;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            // The root is cast only after the icon is found. A missing icon is reported before a
            // wrong root type, but a wrong root throws ClassCastException before the remaining
            // views are checked.
            LinearLayout linearLayout = (LinearLayout) view;
            id = R.id.pbExportSpinner;
            // The view with this id must be an SBProgressBar. Any other type throws
            // ClassCastException instead of the missing-view exception.
            SBProgressBar progressBar = (SBProgressBar) view.findViewById(id);
            if (progressBar != null) {
                id = R.id.tvExportDate;
                TextView tvExportDate = (TextView) view.findViewById(id);
                if (tvExportDate != null) {
                    id = R.id.tvExportFileCount;
                    TextView tvExportFileCount = (TextView) view.findViewById(id);
                    if (tvExportFileCount != null) {
                        id = R.id.tvExportFileTypes;
                        TextView tvExportFileTypes = (TextView) view.findViewById(id);
                        if (tvExportFileTypes != null) {
                            // linearLayout is passed twice: as rootView and as
                            // llExportItemContainer. Both fields always refer to the root.
                            return new SbViewExportListRowBinding(linearLayout, imageView, linearLayout, progressBar, tvExportDate, tvExportFileCount, tvExportFileTypes);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the readable name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates this layout for use in this {@link a}
     * 
     * @param layoutInflater A {@link LayoutInflater} for this layout resource
     * @return {@link SbViewExportListRowBinding} a binding representation of this layout resource
     */
    public static SbViewExportListRowBinding inflate(LayoutInflater layoutInflater) {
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
     * @return {@link SbViewExportListRowBinding} a binding representation of this layout resource
     */
    public static SbViewExportListRowBinding inflate(LayoutInflater layoutInflater, ViewGroup layout, boolean attach) {
        // Inflated with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, so bind always gets the inflated view, not the parent.
        View view = layoutInflater.inflate(R.layout.sb__view_export_list_row, layout, false);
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
