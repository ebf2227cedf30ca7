/*
 * Binds the layout sb__activity_non_receipt_email to typed view references. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up the toolbar child and returns an
 * immutable holder. The root itself fills flContainer, so only one lookup can fail, and that
 * failure throws a NullPointerException naming the missing ID.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityNonReceiptEmailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind assigns the cast root here instead of searching for a child.
     */
    public final LinearLayout flContainer;

    public final Toolbar toolbar;

    private SbActivityNonReceiptEmailBinding(LinearLayout rootView, LinearLayout flContainer,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SbActivityNonReceiptEmailBinding inflate(LayoutInflater inflater) {
        // A null parent means the new root gets no parent-derived layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static SbActivityNonReceiptEmailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater size layout params for that
        // parent. Attaching is done separately, so parent must be non-null whenever attachToParent
        // is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.sb__activity_non_receipt_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityNonReceiptEmailBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException, not the missing-view error.
            LinearLayout flContainer = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            return new SbActivityNonReceiptEmailBinding((LinearLayout) rootView, flContainer,
                    toolbar);
        }
        // getResourceName gives a name of the form package:id/toolbar, so the message points at
        // the exact view absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
