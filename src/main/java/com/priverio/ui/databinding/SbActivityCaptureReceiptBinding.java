/*
 * Binds the receipt capture layout, whose RelativeLayout root holds fourteen children: three
 * buttons, image views, an SBImageSubSamplingView, an SBProgressBar, an error layout, a scroll
 * view, two text views and a ViewFlipper. Callers obtain a binding through inflate, which inflates
 * unattached, optionally adds the view to a parent, and delegates to bind. bind verifies all
 * fourteen children in one fixed sequence before building the binding. Any absent child aborts
 * with an exception that names it, so a returned binding never carries a null field. getRoot
 * returns the RelativeLayout root cast in bind.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBImageSubSamplingView;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbActivityCaptureReceiptBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final Button bDone;
    public final Button bNext;
    public final Button bRetake;
    public final ImageView info;
    public final ImageView ivCancel;
    /**
     * A child of type SBImageSubSamplingView, so the layout must declare that exact class, or a
     * subclass, for the cast in bind to succeed.
     */
    public final SBImageSubSamplingView ivCapturedReceiptSection1;
    public final ImageView ivEnhance;
    public final LinearLayout llButtonLayout;
    /**
     * Typed as SBProgressBar, not a platform ProgressBar, so the view under R.id.progressBar must
     * be that class.
     */
    public final SBProgressBar progressBar;
    public final RelativeLayout rlErrorLayout;
    public final ScrollView scrollView;
    public final TextView tvAddSection;
    public final TextView unableToProcess;
    public final ViewFlipper viewFlipper;

    /**
     * Arguments are positional, in the same order as the fields. Swapping two of the same type,
     * such as the Buttons or the ImageViews, would compile and silently bind the wrong views.
     */
    private SbActivityCaptureReceiptBinding(RelativeLayout rootView, Button bDone, Button bNext, Button bRetake, ImageView info, ImageView ivCancel, SBImageSubSamplingView ivCapturedReceiptSection1, ImageView ivEnhance, LinearLayout llButtonLayout, SBProgressBar progressBar, RelativeLayout rlErrorLayout, ScrollView scrollView, TextView tvAddSection, TextView unableToProcess, ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.bDone = bDone;
        this.bNext = bNext;
        this.bRetake = bRetake;
        this.info = info;
        this.ivCancel = ivCancel;
        this.ivCapturedReceiptSection1 = ivCapturedReceiptSection1;
        this.ivEnhance = ivEnhance;
        this.llButtonLayout = llButtonLayout;
        this.progressBar = progressBar;
        this.rlErrorLayout = rlErrorLayout;
        this.scrollView = scrollView;
        this.tvAddSection = tvAddSection;
        this.unableToProcess = unableToProcess;
        this.viewFlipper = viewFlipper;
    }

    /**
     * The fourteen lookups are nested so each runs only after the previous one found a view. id is
     * overwritten before every lookup and so always holds the ID last attempted. Example: if every
     * view through scrollView exists but tvAddSection does not, id ends as R.id.tvAddSection and
     * the exception names it. A present view of the wrong type fails its cast with
     * ClassCastException rather than reaching the throw.
     */
    public static SbActivityCaptureReceiptBinding bind(View view) {
        int id = R.id.bDone;
        Button bDone = (Button) view.findViewById(id);
        if (bDone != null) {
            id = R.id.bNext;
            Button bNext = (Button) view.findViewById(id);
            if (bNext != null) {
                id = R.id.bRetake;
                Button bRetake = (Button) view.findViewById(id);
                if (bRetake != null) {
                    id = R.id.info;
                    ImageView info = (ImageView) view.findViewById(id);
                    if (info != null) {
                        id = R.id.ivCancel;
                        ImageView ivCancel = (ImageView) view.findViewById(id);
                        if (ivCancel != null) {
                            id = R.id.ivCapturedReceiptSection1;
                            SBImageSubSamplingView ivCapturedReceiptSection1 = (SBImageSubSamplingView) view.findViewById(id);
                            if (ivCapturedReceiptSection1 != null) {
                                id = R.id.ivEnhance;
                                ImageView ivEnhance = (ImageView) view.findViewById(id);
                                if (ivEnhance != null) {
                                    id = R.id.llButtonLayout;
                                    LinearLayout llButtonLayout = (LinearLayout) view.findViewById(id);
                                    if (llButtonLayout != null) {
                                        id = R.id.progressBar;
                                        SBProgressBar progressBar = (SBProgressBar) view.findViewById(id);
                                        if (progressBar != null) {
                                            id = R.id.rlErrorLayout;
                                            RelativeLayout rlErrorLayout = (RelativeLayout) view.findViewById(id);
                                            if (rlErrorLayout != null) {
                                                id = R.id.scrollView;
                                                ScrollView scrollView = (ScrollView) view.findViewById(id);
                                                if (scrollView != null) {
                                                    id = R.id.tvAddSection;
                                                    TextView tvAddSection = (TextView) view.findViewById(id);
                                                    if (tvAddSection != null) {
                                                        id = R.id.unableToProcess;
                                                        TextView unableToProcess = (TextView) view.findViewById(id);
                                                        if (unableToProcess != null) {
                                                            id = R.id.viewFlipper;
                                                            ViewFlipper viewFlipper = (ViewFlipper) view.findViewById(id);
                                                            if (viewFlipper != null) {
                                                                // Only reached when all fourteen lookups succeeded.
                                                                // The root is cast to RelativeLayout here, after
                                                                // every child check.
                                                                return new SbActivityCaptureReceiptBinding((RelativeLayout) view, bDone, bNext, bRetake, info, ivCancel, ivCapturedReceiptSection1, ivEnhance, llButtonLayout, progressBar, rlErrorLayout, scrollView, tvAddSection, unableToProcess, viewFlipper);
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
        // Reached by falling out of any failed null check. The message uses the resource name of
        // whichever ID id last held.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivityCaptureReceiptBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation. If attachToParent is true,
     * viewGroup must be non-null because addView is then called on it.
     */
    public static SbActivityCaptureReceiptBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.sb__activity_capture_receipt, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root passed to the constructor by bind, cast to RelativeLayout.
     */
    @Override // i.g0.a
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
