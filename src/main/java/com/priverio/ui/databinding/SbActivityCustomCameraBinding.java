/*
 * Wraps the custom camera layout's RelativeLayout root without looking up any children. inflate
 * passes the root to bind, which only checks it for null and casts it.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SbActivityCustomCameraBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private SbActivityCustomCameraBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * A null view fails here with NullPointerException and the message "rootView". A non-null root
     * that is not a RelativeLayout fails in the cast. No child IDs are checked.
     */
    public static SbActivityCustomCameraBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new SbActivityCustomCameraBinding((RelativeLayout) view);
    }

    public static SbActivityCustomCameraBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, the inflated root is added to viewGroup, which must be
     * non-null.
     */
    public static SbActivityCustomCameraBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.sb__activity_custom_camera, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // i.g0.a
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
