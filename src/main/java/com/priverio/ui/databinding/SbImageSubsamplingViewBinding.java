/*
 * Binds the views of a subsampling image layout: an empty-state text view, a loading SBProgressBar
 * and a SubsamplingScaleImageView. Unlike the other bindings here, inflation requires a parent,
 * puts the layout's content straight into it and binds the parent itself, so the parent serves as
 * the root.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbImageSubsamplingViewBinding implements ViewBinding {
    public final TextView emptyTextView;
    public final SBProgressBar pbLoading;
    /**
     * A plain View rather than a layout type, because the root is whatever parent or view bind
     * received.
     */
    private final View rootView;
    public final SubsamplingScaleImageView subSamplingView;

    private SbImageSubsamplingViewBinding(View view, TextView textView, SBProgressBar sBProgressBar, SubsamplingScaleImageView subsamplingScaleImageView) {
        this.rootView = view;
        this.emptyTextView = textView;
        this.pbLoading = sBProgressBar;
        this.subSamplingView = subsamplingScaleImageView;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * A null parent is rejected with NullPointerException("parent") before any inflation happens.
     */
    public static SbImageSubsamplingViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches the content to viewGroup, so the following lookups
            // search the parent, which may also hold other children.
            layoutInflater.inflate(R.layout.sb__image_subsampling_view, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    public static SbImageSubsamplingViewBinding bind(View view) {
        int id = R.id.emptyTextView;
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            id = R.id.pbLoading;
            SBProgressBar sBProgressBar = (SBProgressBar) view.findViewById(id);
            if (sBProgressBar != null) {
                id = R.id.subSamplingView;
                SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) view.findViewById(id);
                if (subsamplingScaleImageView != null) {
                    // No cast is applied to the root, so any view type that contains the three ids
                    // is accepted.
                    return new SbImageSubsamplingViewBinding(view, textView, sBProgressBar, subsamplingScaleImageView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
