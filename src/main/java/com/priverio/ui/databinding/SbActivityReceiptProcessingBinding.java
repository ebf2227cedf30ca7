/*
 * Binds the layout sb__activity_receipt_processing, a LinearLayout root holding a fragment
 * container and a toolbar. The inflate overloads create the view tree and hand its root to bind.
 * bind looks up both children by ID and returns the holder only when both exist. Otherwise it
 * throws a NullPointerException that names the missing ID.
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

public final class SbActivityReceiptProcessingBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * FrameLayout found by ID, used as a host where a fragment can be placed.
     */
    public final FrameLayout fragmentContainer;

    public final Toolbar toolbar;

    private SbActivityReceiptProcessingBinding(LinearLayout rootView,
            FrameLayout fragmentContainer, Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SbActivityReceiptProcessingBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, the form used when this tree becomes the
        // screen content.
        return inflate(inflater, null, false);
    }

    public static SbActivityReceiptProcessingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, because false is passed. Attachment happens through addView
        // only when requested, and that needs a non-null parent or it throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.sb__activity_receipt_processing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityReceiptProcessingBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // fragmentContainer is checked first, so if both children are missing only
            // fragmentContainer appears in the message.
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast happens after both lookups. A root that is not a LinearLayout fails
            // here with ClassCastException.
            return new SbActivityReceiptProcessingBinding((LinearLayout) rootView,
                    fragmentContainer, toolbar);
        }
        // id holds the ID whose lookup returned null, and getResourceName renders it as
        // package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
