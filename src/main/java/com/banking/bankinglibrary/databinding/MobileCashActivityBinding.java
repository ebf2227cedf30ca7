/*
 * View binding for the mobile_cash_activity layout: a root LinearLayout and the FrameLayout the
 * mobile cash fragments are put into. Both inflate methods inflate without attaching, add the root
 * to the parent if asked, then bind finds the container and throws when it is missing.
 */
package com.banking.bankinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.banking.bankinglibrary.R;

/**
 * Binding for mobile_cash_activity: the root LinearLayout and the container the mobile cash
 * fragments are placed in.
 */
@SuppressWarnings("ALL")
public final class MobileCashActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout pelnoViaFragmentContainer;

    private MobileCashActivityBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout pelnoViaFragmentContainer) {
        this.rootView = rootView;
        this.pelnoViaFragmentContainer = pelnoViaFragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobileCashActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobileCashActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the layout's own root is returned, not the parent.
        View root = inflater.inflate(R.layout.mobile_cash_activity, parent, false);
        if (attachToParent) {
            // The parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileCashActivityBinding bind(@NonNull View rootView) {
        // The binding needs this view; a layout without it fails below with its resource name.
        FrameLayout container = rootView.findViewById(R.id.pelnoViaFragmentContainer);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.pelnoViaFragmentContainer));
        }
        // The root passed in must be a LinearLayout, or the cast throws ClassCastException.
        return new MobileCashActivityBinding((LinearLayout) rootView, container);
    }
}
