/*
 * Wraps the standalone capture activity layout, whose root is a ConstraintLayout, and exposes its
 * container frame and the nested progress overlay binding. Both inflate overloads pass the new
 * view tree to bind, which looks up each required child by id and throws on the first missing one,
 * so a returned binding never holds a null field.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priverio.capturestandalone.R;

public final class SbCaptureActivityCaptureStandaloneBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout container;

    public final SbSharedOverlayProgressBinding progressOverlay;

    private SbCaptureActivityCaptureStandaloneBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, SbSharedOverlayProgressBinding sbSharedOverlayProgressBinding) {
        this.rootView = constraintLayout;
        this.container = frameLayout;
        this.progressOverlay = sbSharedOverlayProgressBinding;
    }

    /**
     * Looks up container first and then progressOverlay. The nested overlay binding and the root
     * cast run only after both are found, so a root of another class fails with a
     * ClassCastException rather than the missing-view error.
     */
    public static SbCaptureActivityCaptureStandaloneBinding bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.container;
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.container);
        if (frameLayout != null) {
            id = R.id.progressOverlay;
            View findViewById = rootView.findViewById(R.id.progressOverlay);
            if (findViewById != null) {
                return new SbCaptureActivityCaptureStandaloneBinding((ConstraintLayout) rootView, frameLayout, SbSharedOverlayProgressBinding.bind(findViewById));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SbCaptureActivityCaptureStandaloneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then adds the
     * view itself when attachToParent is set; passing true with a null parent fails at addView.
     */
    public static SbCaptureActivityCaptureStandaloneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.sb__capture_activity_capture_standalone, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
