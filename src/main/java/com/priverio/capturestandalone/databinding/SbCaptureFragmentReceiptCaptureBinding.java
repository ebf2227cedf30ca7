/*
 * Holds typed references to the children of the receipt capture layout: a CameraX PreviewView,
 * custom outline and touch-intercept views, several buttons and toggles, a tab layout, two
 * subsampling image views, a card with a badge, and the top and bottom bars. bind checks
 * twenty-one children in a fixed order, each check nested inside the previous success, and calls
 * the private constructor only after all are found, so every public field is non-null. The inflate
 * overloads build the view tree and hand it to bind; getRoot and getRootView both return the root
 * ConstraintLayout.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.priverio.capturestandalone.R;
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptLiveOutlineView;
import com.priverio.capturestandalone.views.CentringTabLayout;
import com.priverio.capturestandalone.views.MultiStateImageButton;
import com.priverio.capturestandalone.views.TouchInterceptFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SbCaptureFragmentReceiptCaptureBinding implements ViewBinding {
    public final MaterialCheckBox autoCaptureToggle;

    public final AppCompatImageButton backButton;

    public final ConstraintLayout bottomBar;

    public final ImageButton captureButton;

    public final CentringTabLayout captureModeTabs;

    public final ProgressBar captureProgressView;

    public final ImageView capturedImageView;

    public final FrameLayout closeBackContainer;

    public final AppCompatImageButton closeButton;

    public final MultiStateImageButton flashToggle;

    public final FloatingActionButton galleryButton;

    public final FrameLayout livePreviewFrame;

    public final SubsamplingScaleImageView previousSectionHint;

    public final ReceiptLiveOutlineView receiptOutlineView;

    public final SubsamplingScaleImageView receiptThumbnail;

    public final TextView receiptThumbnailBadge;

    public final MaterialCardView receiptThumbnailContainer;

    /**
     * Typed as a plain View because bind stores it without a cast, so the layout may use any view
     * class under this id.
     */
    public final View screenFlashAnimationView;

    public final ConstraintLayout topBar;

    public final TouchInterceptFrameLayout touchInterceptor;

    public final PreviewView viewFinder;

    /**
     * The view passed to bind, cast to ConstraintLayout; both getRoot and getRootView return it.
     */
    private final ConstraintLayout rootView;

    /**
     * Takes the root first and then the children in the same alphabetical id order bind uses.
     * Several argument pairs share a type: two AppCompatImageButtons, two FrameLayouts, two
     * ConstraintLayouts and two SubsamplingScaleImageViews. Swapping either member of a pair would
     * still compile but would store the wrong view in a field.
     */
    private SbCaptureFragmentReceiptCaptureBinding(ConstraintLayout constraintLayout, MaterialCheckBox materialCheckBox, AppCompatImageButton appCompatImageButton, ConstraintLayout constraintLayout2, ImageButton imageButton, CentringTabLayout centringTabLayout, ProgressBar progressBar, ImageView imageView, FrameLayout frameLayout, AppCompatImageButton appCompatImageButton2, MultiStateImageButton multiStateImageButton, FloatingActionButton floatingActionButton, FrameLayout frameLayout2, SubsamplingScaleImageView subsamplingScaleImageView, ReceiptLiveOutlineView receiptLiveOutlineView, SubsamplingScaleImageView subsamplingScaleImageView2, TextView textView, MaterialCardView materialCardView, View view, ConstraintLayout constraintLayout3, TouchInterceptFrameLayout touchInterceptFrameLayout, PreviewView previewView) {
        this.rootView = constraintLayout;
        this.autoCaptureToggle = materialCheckBox;
        this.backButton = appCompatImageButton;
        this.bottomBar = constraintLayout2;
        this.captureButton = imageButton;
        this.captureModeTabs = centringTabLayout;
        this.captureProgressView = progressBar;
        this.capturedImageView = imageView;
        this.closeBackContainer = frameLayout;
        this.closeButton = appCompatImageButton2;
        this.flashToggle = multiStateImageButton;
        this.galleryButton = floatingActionButton;
        this.livePreviewFrame = frameLayout2;
        this.previousSectionHint = subsamplingScaleImageView;
        this.receiptOutlineView = receiptLiveOutlineView;
        this.receiptThumbnail = subsamplingScaleImageView2;
        this.receiptThumbnailBadge = textView;
        this.receiptThumbnailContainer = materialCardView;
        this.screenFlashAnimationView = view;
        this.topBar = constraintLayout3;
        this.touchInterceptor = touchInterceptFrameLayout;
        this.viewFinder = previewView;
    }

    /**
     * Each step sets id before its lookup, so when a lookup returns null, control drops out of
     * every enclosing if to the single throw with that id. For example, if captureButton is
     * absent, the first three lookups have succeeded and id already holds R.id.captureButton. The
     * message then names captureButton's resource, and none of the later views are looked up.
     */
    public static SbCaptureFragmentReceiptCaptureBinding bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.autoCaptureToggle;
        // The cast runs before the null check, so a view of the wrong class under this id raises
        // ClassCastException instead of the missing-view error; the same holds for every cast
        // lookup below.
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) rootView.findViewById(R.id.autoCaptureToggle);
        if (materialCheckBox != null) {
            id = R.id.backButton;
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) rootView.findViewById(R.id.backButton);
            if (appCompatImageButton != null) {
                id = R.id.bottomBar;
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.bottomBar);
                if (constraintLayout != null) {
                    id = R.id.captureButton;
                    ImageButton imageButton = (ImageButton) rootView.findViewById(R.id.captureButton);
                    if (imageButton != null) {
                        id = R.id.captureModeTabs;
                        CentringTabLayout centringTabLayout = (CentringTabLayout) rootView.findViewById(R.id.captureModeTabs);
                        if (centringTabLayout != null) {
                            id = R.id.captureProgressView;
                            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.captureProgressView);
                            if (progressBar != null) {
                                id = R.id.capturedImageView;
                                ImageView imageView = (ImageView) rootView.findViewById(R.id.capturedImageView);
                                if (imageView != null) {
                                    id = R.id.closeBackContainer;
                                    FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.closeBackContainer);
                                    if (frameLayout != null) {
                                        id = R.id.closeButton;
                                        AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) rootView.findViewById(R.id.closeButton);
                                        if (appCompatImageButton2 != null) {
                                            id = R.id.flashToggle;
                                            MultiStateImageButton multiStateImageButton = (MultiStateImageButton) rootView.findViewById(R.id.flashToggle);
                                            if (multiStateImageButton != null) {
                                                id = R.id.galleryButton;
                                                FloatingActionButton floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.galleryButton);
                                                if (floatingActionButton != null) {
                                                    id = R.id.livePreviewFrame;
                                                    FrameLayout frameLayout2 = (FrameLayout) rootView.findViewById(R.id.livePreviewFrame);
                                                    if (frameLayout2 != null) {
                                                        id = R.id.previousSectionHint;
                                                        SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.previousSectionHint);
                                                        if (subsamplingScaleImageView != null) {
                                                            id = R.id.receiptOutlineView;
                                                            ReceiptLiveOutlineView receiptLiveOutlineView = (ReceiptLiveOutlineView) rootView.findViewById(R.id.receiptOutlineView);
                                                            if (receiptLiveOutlineView != null) {
                                                                id = R.id.receiptThumbnail;
                                                                SubsamplingScaleImageView subsamplingScaleImageView2 = (SubsamplingScaleImageView) rootView.findViewById(R.id.receiptThumbnail);
                                                                if (subsamplingScaleImageView2 != null) {
                                                                    id = R.id.receiptThumbnailBadge;
                                                                    TextView textView = (TextView) rootView.findViewById(R.id.receiptThumbnailBadge);
                                                                    if (textView != null) {
                                                                        id = R.id.receiptThumbnailContainer;
                                                                        MaterialCardView materialCardView = (MaterialCardView) rootView.findViewById(R.id.receiptThumbnailContainer);
                                                                        if (materialCardView != null) {
                                                                            id = R.id.screenFlashAnimationView;
                                                                            View findViewById = rootView.findViewById(R.id.screenFlashAnimationView);
                                                                            if (findViewById != null) {
                                                                                id = R.id.topBar;
                                                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView.findViewById(R.id.topBar);
                                                                                if (constraintLayout2 != null) {
                                                                                    id = R.id.touchInterceptor;
                                                                                    TouchInterceptFrameLayout touchInterceptFrameLayout = (TouchInterceptFrameLayout) rootView.findViewById(R.id.touchInterceptor);
                                                                                    if (touchInterceptFrameLayout != null) {
                                                                                        id = R.id.viewFinder;
                                                                                        PreviewView previewView = (PreviewView) rootView.findViewById(R.id.viewFinder);
                                                                                        if (previewView != null) {
                                                                                            // The root is cast to ConstraintLayout only here,
                                                                                            // after all children are found, so a missing child
                                                                                            // is reported before a wrong root type would be.
                                                                                            return new SbCaptureFragmentReceiptCaptureBinding((ConstraintLayout) rootView, materialCheckBox, appCompatImageButton, constraintLayout, imageButton, centringTabLayout, progressBar, imageView, frameLayout, appCompatImageButton2, multiStateImageButton, floatingActionButton, frameLayout2, subsamplingScaleImageView, receiptLiveOutlineView, subsamplingScaleImageView2, textView, materialCardView, findViewById, constraintLayout2, touchInterceptFrameLayout, previewView);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view readably.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SbCaptureFragmentReceiptCaptureBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root's layout params are not resolved against any parent and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates with attachToRoot false so the parent is used only to build layout params, then
     * adds the view by hand when attachToParent is true. A null parent with attachToParent true
     * fails at addView.
     */
    public static SbCaptureFragmentReceiptCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.sb__capture_fragment_receipt_capture, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the narrower ConstraintLayout type, while getRoot meets the ViewBinding contract
     * with a plain View.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
