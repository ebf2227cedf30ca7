/*
 * Binds the receipt cropping layout: a ConstraintLayout root holding a bottom bar, cancel and done
 * MaterialButtons, a CropBoundariesView overlay, an ImageView preview and an included progress
 * overlay, which is exposed as its own nested binding. Both inflate overloads end in bind, which
 * checks the six children in order and builds the binding only when all are found.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priverio.capturestandalone.R;
import com.priverio.capturestandalone.flows.crop.boundariesview.CropBoundariesView;
import com.google.android.material.button.MaterialButton;

public final class SbCropFragmentReceiptCroppingBinding implements ViewBinding {
    public final ConstraintLayout bottomBar;

    public final MaterialButton cancelButton;

    public final CropBoundariesView cropOverlay;

    public final MaterialButton doneButton;

    /**
     * Nested binding over the view with id includes, built by SbSharedOverlayProgressBinding.bind
     * inside this class's bind.
     */
    public final SbSharedOverlayProgressBinding includes;

    public final ImageView uncroppedPreview;

    private final ConstraintLayout rootView;

    private SbCropFragmentReceiptCroppingBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, MaterialButton materialButton, CropBoundariesView cropBoundariesView, MaterialButton materialButton2, SbSharedOverlayProgressBinding sbSharedOverlayProgressBinding, ImageView imageView) {
        this.rootView = constraintLayout;
        this.bottomBar = constraintLayout2;
        this.cancelButton = materialButton;
        this.cropOverlay = cropBoundariesView;
        this.doneButton = materialButton2;
        this.includes = sbSharedOverlayProgressBinding;
        this.uncroppedPreview = imageView;
    }

    /**
     * Sets id before each lookup so that the first null falls through every enclosing if to the
     * throw naming that view. Unlike the capture activity binding, this one creates the nested
     * overlay binding as soon as its view is found, before uncroppedPreview is looked up. That
     * nested bind has therefore already run even when uncroppedPreview turns out to be missing and
     * the NPE follows.
     */
    public static SbCropFragmentReceiptCroppingBinding bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.bottomBar;
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.bottomBar);
        if (constraintLayout != null) {
            id = R.id.cancelButton;
            MaterialButton materialButton = (MaterialButton) rootView.findViewById(R.id.cancelButton);
            if (materialButton != null) {
                id = R.id.cropOverlay;
                CropBoundariesView cropBoundariesView = (CropBoundariesView) rootView.findViewById(R.id.cropOverlay);
                if (cropBoundariesView != null) {
                    id = R.id.doneButton;
                    MaterialButton materialButton2 = (MaterialButton) rootView.findViewById(R.id.doneButton);
                    if (materialButton2 != null) {
                        id = R.id.includes;
                        View findViewById = rootView.findViewById(R.id.includes);
                        if (findViewById != null) {
                            SbSharedOverlayProgressBinding bind = SbSharedOverlayProgressBinding.bind(findViewById);
                            id = R.id.uncroppedPreview;
                            ImageView imageView = (ImageView) rootView.findViewById(R.id.uncroppedPreview);
                            if (imageView != null) {
                                // The root cast to ConstraintLayout happens only here, after all
                                // six children are found, so a missing child is reported before a
                                // wrong root type.
                                return new SbCropFragmentReceiptCroppingBinding((ConstraintLayout) rootView, constraintLayout, materialButton, cropBoundariesView, materialButton2, bind, imageView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SbCropFragmentReceiptCroppingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates with attachToRoot false so the parent only shapes layout params, then adds the view
     * itself when attachToParent is set; true with a null parent fails at addView.
     */
    public static SbCropFragmentReceiptCroppingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.sb__crop_fragment_receipt_cropping, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Typed accessor for the root; getRoot returns the same object as a View.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
