/*
 * Binds the capture onboarding content layout, a ScrollView holding a title, an icon and a
 * description for an automatic mode and for a manual mode. bind finds the six inner views and
 * reuses the root ScrollView as svManualMode. inflate builds the tree from the layout resource and
 * binds it.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbCaptureonboardingViewContentBinding implements ViewBinding {
    public final TextView automaticModeDescription;
    public final ImageView automaticModeIcon;
    public final TextView automaticModeTitle;
    public final TextView manualModeDescription;
    public final ImageView manualModeIcon;
    public final TextView manualModeTitle;
    private final ScrollView rootView;
    /**
     * Refers to the same ScrollView as rootView; bind never looks it up by ID.
     */
    public final ScrollView svManualMode;

    private SbCaptureonboardingViewContentBinding(ScrollView scrollView, TextView textView, ImageView imageView, TextView textView2, TextView textView3, ImageView imageView2, TextView textView4, ScrollView scrollView2) {
        this.rootView = scrollView;
        this.automaticModeDescription = textView;
        this.automaticModeIcon = imageView;
        this.automaticModeTitle = textView2;
        this.manualModeDescription = textView3;
        this.manualModeIcon = imageView2;
        this.manualModeTitle = textView4;
        this.svManualMode = scrollView2;
    }

    /**
     * Lookups run through the automatic description, icon and title, then the manual description,
     * icon and title. The first null stops the chain, and the exception names that ID. For
     * instance, a layout without manualModeIcon reports manualModeIcon even if manualModeTitle is
     * also absent.
     */
    public static SbCaptureonboardingViewContentBinding bind(View view) {
        int id = R.id.automaticModeDescription;
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            id = R.id.automaticModeIcon;
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                id = R.id.automaticModeTitle;
                TextView textView2 = (TextView) view.findViewById(id);
                if (textView2 != null) {
                    id = R.id.manualModeDescription;
                    TextView textView3 = (TextView) view.findViewById(id);
                    if (textView3 != null) {
                        id = R.id.manualModeIcon;
                        ImageView imageView2 = (ImageView) view.findViewById(id);
                        if (imageView2 != null) {
                            id = R.id.manualModeTitle;
                            TextView textView4 = (TextView) view.findViewById(id);
                            if (textView4 != null) {
                                // The root cast happens only after all six children are found. The
                                // same object fills both the root argument and the svManualMode
                                // argument, so the two fields are always identical.
                                ScrollView scrollView = (ScrollView) view;
                                return new SbCaptureonboardingViewContentBinding(scrollView, textView, imageView, textView2, textView3, imageView2, textView4, scrollView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbCaptureonboardingViewContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbCaptureonboardingViewContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attach false so that the returned view is the ScrollView root that bind
        // expects; addView then attaches it when requested.
        View inflate = layoutInflater.inflate(R.layout.sb__captureonboarding_view_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ScrollView getRoot() {
        return this.rootView;
    }
}
