/*
 * Binds the layout sb__activity_receipt_list, a FrameLayout root with one required child
 * container. inflate builds the tree and passes its root to bind. bind finds the child by ID and
 * returns the holder, or throws a NullPointerException naming the ID when the child is absent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityReceiptListBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Child FrameLayout looked up by ID. It is a separate view from the root, unlike the container
     * fields in the sibling bindings.
     */
    public final FrameLayout notificationContainer;

    private SbActivityReceiptListBinding(FrameLayout rootView, FrameLayout notificationContainer) {
        this.rootView = rootView;
        this.notificationContainer = notificationContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SbActivityReceiptListBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root stays unattached with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static SbActivityReceiptListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with parent only to get matching layout params, then attaches through addView
        // when requested. That path needs a non-null parent.
        View root = inflater.inflate(R.layout.sb__activity_receipt_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityReceiptListBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // Sole lookup, so any failure reported by this method names notificationContainer.
            id = R.id.notificationContainer;
            FrameLayout notificationContainer = rootView.findViewById(id);
            if (notificationContainer == null) {
                break missingId;
            }

            // The cast runs only after the lookup succeeds. A non-FrameLayout root therefore
            // throws ClassCastException here, not the missing-view exception.
            return new SbActivityReceiptListBinding((FrameLayout) rootView, notificationContainer);
        }
        // Resolves the ID to a name like package:id/notificationContainer for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
