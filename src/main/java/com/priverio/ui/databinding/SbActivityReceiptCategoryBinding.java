/*
 * Binds the layout sb__activity_receipt_category, whose root is a LinearLayout holding a search
 * field, a wrapper layout and a toolbar. inflate creates the tree and passes its root to bind.
 * bind finds each of the three views by ID inside that tree before it builds the holder. If any
 * lookup returns null, bind stops and throws with that view's resource name.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityReceiptCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Search input found by ID under the root; findViewById checks the root and all its
     * descendants.
     */
    public final EditText etSearchText;

    public final LinearLayout llWrapper;

    public final Toolbar toolbar;

    private SbActivityReceiptCategoryBinding(LinearLayout rootView, EditText etSearchText,
            LinearLayout llWrapper, Toolbar toolbar) {
        this.rootView = rootView;
        this.etSearchText = etSearchText;
        this.llWrapper = llWrapper;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SbActivityReceiptCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SbActivityReceiptCategoryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the layout params still match parent, then attaches
        // only on request. A null parent with attachToParent true throws a NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.sb__activity_receipt_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityReceiptCategoryBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // Lookups run in field order and id is reassigned before each one. If etSearchText and
            // toolbar are both absent, the message names etSearchText, because the first null ends
            // the block.
            id = R.id.etSearchText;
            // The generic findViewById infers EditText here, so a view with this ID of another
            // type fails with ClassCastException, not with the missing-view error.
            EditText etSearchText = rootView.findViewById(id);
            if (etSearchText == null) {
                break missingId;
            }

            id = R.id.llWrapper;
            LinearLayout llWrapper = rootView.findViewById(id);
            if (llWrapper == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a root that is not a
            // LinearLayout surfaces as ClassCastException at this point.
            return new SbActivityReceiptCategoryBinding((LinearLayout) rootView, etSearchText,
                    llWrapper, toolbar);
        }
        // Resolves the numeric id left by the failed lookup into a readable name such as
        // package:id/llWrapper for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
