/*
 * Wraps an inflated receipt-processing layout, holding typed references to its buttons, folder and
 * notes rows, a ViewFlipper and seven nested bindings for included sub-layouts. Either inflate
 * overload hands the new view to bind, or callers call bind directly on an existing view. bind
 * looks up every required child by id in a fixed order and builds the object only when all are
 * found. The first missing id aborts the walk with a NullPointerException naming it.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.priverio.ui.R;
import com.priverio.ui.widget.FolderRowView;
import com.priverio.ui.widget.NotesRowView;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentReceiptProcessingBinding implements ViewBinding {
    /**
     * Outermost LinearLayout, the same object passed to bind; kept private and reached only
     * through getRoot.
     */
    private final LinearLayout rootView;
    public final Button bAddNextReceipt;
    public final Button bViewLater;
    public final FolderRowView frwFolder;
    public final LinearLayout llButtonLayout;
    public final NotesRowView notesRowView;
    /**
     * Each of the six processing-state fields holds a nested binding built from the view found
     * under its own id, so their children are reached through these objects.
     */
    public final SbViewProcessingStateCompletedBinding processingStateViewCompleted;
    public final SbViewProcessingStateErrorBinding processingStateViewError;
    public final SbViewProcessingStateOfflineBinding processingStateViewOffline;
    public final SbViewProcessingStateProgressBinding processingStateViewProgress;
    public final SbViewProcessingStateProgressSlowBinding processingStateViewProgressSlow;
    public final SbViewProcessingStateRetakeBinding processingStateViewRetake;
    /**
     * Despite its prefix, this field holds a nested binding for an included sub-layout, not a text
     * view.
     */
    public final SbNoNetworkViewBinding tvNoNetwork;
    public final ViewFlipper viewFlipper;

    /**
     * Private so instances come only from bind, which passes non-null arguments only; every field
     * is final and set once here.
     */
    private SbFragmentReceiptProcessingBinding(LinearLayout rootView, Button bAddNextReceipt, Button bViewLater, FolderRowView frwFolder, LinearLayout llButtonLayout, NotesRowView notesRowView, SbViewProcessingStateCompletedBinding processingStateViewCompleted, SbViewProcessingStateErrorBinding processingStateViewError, SbViewProcessingStateOfflineBinding processingStateViewOffline, SbViewProcessingStateProgressBinding processingStateViewProgress, SbViewProcessingStateProgressSlowBinding processingStateViewProgressSlow, SbViewProcessingStateRetakeBinding processingStateViewRetake, SbNoNetworkViewBinding tvNoNetwork, ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.bAddNextReceipt = bAddNextReceipt;
        this.bViewLater = bViewLater;
        this.frwFolder = frwFolder;
        this.llButtonLayout = llButtonLayout;
        this.notesRowView = notesRowView;
        this.processingStateViewCompleted = processingStateViewCompleted;
        this.processingStateViewError = processingStateViewError;
        this.processingStateViewOffline = processingStateViewOffline;
        this.processingStateViewProgress = processingStateViewProgress;
        this.processingStateViewProgressSlow = processingStateViewProgressSlow;
        this.processingStateViewRetake = processingStateViewRetake;
        this.tvNoNetwork = tvNoNetwork;
        this.viewFlipper = viewFlipper;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and no attach, so the returned root gets no layout parameters from a parent
     * and the caller must add it to a hierarchy.
     */
    public static SbFragmentReceiptProcessingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach, so a given parent only supplies layout parameters; when
     * z is true the view is added explicitly, which means z must be false whenever viewGroup is
     * null.
     */
    public static SbFragmentReceiptProcessingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.sb__fragment_receipt_processing, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binding runs after any attach, so a missing-view exception leaves the view already added
        // to the parent.
        return bind(inflate);
    }

    /**
     * Each findViewById, which searches the view and its descendants, runs only if the previous
     * lookup succeeded, and id is reassigned before each one. When a lookup returns null, control
     * drops to the end with id still naming that view; for example, if only the folder row is
     * absent, id is left at R.id.frwFolder and the message names it.
     */
    public static SbFragmentReceiptProcessingBinding bind(View view) {
        int id = R.id.bAddNextReceipt;
        Button addNextReceiptButton = (Button) view.findViewById(id);
        if (addNextReceiptButton != null) {
            id = R.id.bViewLater;
            Button viewLaterButton = (Button) view.findViewById(id);
            if (viewLaterButton != null) {
                id = R.id.frwFolder;
                FolderRowView folderRowView = (FolderRowView) view.findViewById(id);
                if (folderRowView != null) {
                    id = R.id.llButtonLayout;
                    LinearLayout buttonLayout = (LinearLayout) view.findViewById(id);
                    if (buttonLayout != null) {
                        id = R.id.notesRowView;
                        NotesRowView notesRowView = (NotesRowView) view.findViewById(id);
                        if (notesRowView != null) {
                            id = R.id.processing_state_view_completed;
                            // Included sub-layouts are found as plain views and wrapped at once by
                            // their own binding's bind, before the next id is looked up.
                            View completedView = view.findViewById(id);
                            if (completedView != null) {
                                SbViewProcessingStateCompletedBinding completedBinding = SbViewProcessingStateCompletedBinding.bind(completedView);
                                id = R.id.processing_state_view_error;
                                View errorView = view.findViewById(id);
                                if (errorView != null) {
                                    SbViewProcessingStateErrorBinding errorBinding = SbViewProcessingStateErrorBinding.bind(errorView);
                                    id = R.id.processing_state_view_offline;
                                    View offlineView = view.findViewById(id);
                                    if (offlineView != null) {
                                        SbViewProcessingStateOfflineBinding offlineBinding = SbViewProcessingStateOfflineBinding.bind(offlineView);
                                        id = R.id.processing_state_view_progress;
                                        View progressView = view.findViewById(id);
                                        if (progressView != null) {
                                            SbViewProcessingStateProgressBinding progressBinding = SbViewProcessingStateProgressBinding.bind(progressView);
                                            id = R.id.processing_state_view_progress_slow;
                                            View progressSlowView = view.findViewById(id);
                                            if (progressSlowView != null) {
                                                SbViewProcessingStateProgressSlowBinding progressSlowBinding = SbViewProcessingStateProgressSlowBinding.bind(progressSlowView);
                                                id = R.id.processing_state_view_retake;
                                                View retakeView = view.findViewById(id);
                                                if (retakeView != null) {
                                                    SbViewProcessingStateRetakeBinding retakeBinding = SbViewProcessingStateRetakeBinding.bind(retakeView);
                                                    id = R.id.tvNoNetwork;
                                                    View noNetworkView = view.findViewById(id);
                                                    if (noNetworkView != null) {
                                                        SbNoNetworkViewBinding noNetworkBinding = SbNoNetworkViewBinding.bind(noNetworkView);
                                                        id = R.id.view_flipper;
                                                        ViewFlipper viewFlipper = (ViewFlipper) view.findViewById(id);
                                                        if (viewFlipper != null) {
                                                            // All thirteen lookups succeeded; the root cast
                                                            // requires the passed view to be a LinearLayout,
                                                            // otherwise a ClassCastException is thrown here
                                                            // instead.
                                                            return new SbFragmentReceiptProcessingBinding((LinearLayout) view, addNextReceiptButton, viewLaterButton, folderRowView, buttonLayout, notesRowView, completedBinding, errorBinding, offlineBinding, progressBinding, progressSlowBinding, retakeBinding, noNetworkBinding, viewFlipper);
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
        // getResourceName turns the numeric id into its resource name, so the message identifies
        // the missing view rather than a raw integer.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
