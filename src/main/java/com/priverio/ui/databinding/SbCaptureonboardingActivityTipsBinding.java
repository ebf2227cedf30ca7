/*
 * Binds the capture onboarding tips layout: a close image button, a continue button and a frame
 * container under a ConstraintLayout root. bind resolves these three children and stops at the
 * first absent one. inflate produces the tree and passes it through bind, so both routes yield the
 * same checked binding.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbCaptureonboardingActivityTipsBinding implements ViewBinding {
    public final AppCompatImageButton closeButton;
    public final Button continueButton;
    private final ConstraintLayout rootView;
    public final FrameLayout tipsContainer;

    private SbCaptureonboardingActivityTipsBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, Button button, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.closeButton = appCompatImageButton;
        this.continueButton = button;
        this.tipsContainer = frameLayout;
    }

    public static SbCaptureonboardingActivityTipsBinding bind(View view) {
        int id = R.id.closeButton;
        // The close button is cast to AppCompatImageButton. A view of another class under this ID
        // throws ClassCastException instead of the missing-view exception.
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) view.findViewById(id);
        if (appCompatImageButton != null) {
            id = R.id.continueButton;
            Button button = (Button) view.findViewById(id);
            if (button != null) {
                id = R.id.tipsContainer;
                FrameLayout frameLayout = (FrameLayout) view.findViewById(id);
                if (frameLayout != null) {
                    return new SbCaptureonboardingActivityTipsBinding((ConstraintLayout) view, appCompatImageButton, button, frameLayout);
                }
            }
        }
        // Reached only when one of the three lookups returned null. getResourceName turns the last
        // tried id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbCaptureonboardingActivityTipsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SbCaptureonboardingActivityTipsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attach false, so the ConstraintLayout root, not the parent, reaches bind;
        // addView below attaches it when asked.
        View inflate = layoutInflater.inflate(R.layout.sb__captureonboarding_activity_tips, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
