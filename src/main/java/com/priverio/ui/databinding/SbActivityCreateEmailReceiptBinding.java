/*
 * Binds the create-email-receipt screen, where the LinearLayout root is also exposed as llWrapper
 * and only a toolbar is looked up as a child. inflate produces the view and bind wraps it,
 * throwing if the toolbar is absent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityCreateEmailReceiptBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * Same object as rootView, because bind assigns the root to both.
     */
    public final LinearLayout llWrapper;
    public final Toolbar toolbar;

    private SbActivityCreateEmailReceiptBinding(LinearLayout rootView, LinearLayout llWrapper, Toolbar toolbar) {
        this.rootView = rootView;
        this.llWrapper = llWrapper;
        this.toolbar = toolbar;
    }

    /**
     * The root is cast before any lookup, so a root that is not a LinearLayout fails with
     * ClassCastException even when the toolbar exists. With one lookup, a failure can only name
     * R.id.toolbar.
     */
    public static SbActivityCreateEmailReceiptBinding bind(View view) {
        // the root view doubles as the wrapper
        LinearLayout llWrapper = (LinearLayout) view;
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) view.findViewById(id);
        if (toolbar != null) {
            // The view is cast a second time for the root argument, giving the same object as
            // llWrapper.
            return new SbActivityCreateEmailReceiptBinding((LinearLayout) view, llWrapper, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SbActivityCreateEmailReceiptBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing attachToParent true requires a non-null viewGroup, since addView is called on it
     * after inflation.
     */
    public static SbActivityCreateEmailReceiptBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.sb__activity_create_email_receipt, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // i.g0.a
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
