/*
 * Binds the selection screen layout, in which the root LinearLayout also serves as the llParent
 * field, alongside a frame container and a toolbar. bind checks only the container and the
 * toolbar. inflate feeds a freshly inflated tree into bind and optionally attaches it to a parent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivitySelectionBinding implements ViewBinding {
    public final FrameLayout flContainer;
    /**
     * Always the same object as rootView. It is set from the root cast in bind, not from an ID
     * lookup.
     */
    public final LinearLayout llParent;
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private SbActivitySelectionBinding(LinearLayout linearLayout, FrameLayout frameLayout, LinearLayout linearLayout2, Toolbar toolbar2) {
        this.rootView = linearLayout;
        this.flContainer = frameLayout;
        this.llParent = linearLayout2;
        this.toolbar = toolbar2;
    }

    public static SbActivitySelectionBinding bind(View view) {
        int id = R.id.flContainer;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(id);
        if (frameLayout != null) {
            // The root is cast after flContainer is found but before the toolbar lookup, and the
            // result is reused for both rootView and llParent. A root that is not a LinearLayout
            // therefore throws ClassCastException even when the toolbar is the view that is
            // missing.
            LinearLayout linearLayout = (LinearLayout) view;
            id = R.id.toolbar;
            Toolbar toolbar2 = (Toolbar) view.findViewById(id);
            if (toolbar2 != null) {
                return new SbActivitySelectionBinding(linearLayout, frameLayout, linearLayout, toolbar2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivitySelectionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbActivitySelectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that the returned view is the LinearLayout root that bind casts;
        // addView attaches it only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.sb__activity_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
