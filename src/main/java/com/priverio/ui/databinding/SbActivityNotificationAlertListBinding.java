/*
 * Turns the layout sb__activity_notification_alert_list into a holder of typed views. The inflate
 * overloads create the view tree and hand its root to bind. bind reuses the root as flContainer
 * and searches only for the toolbar. The finished binding exposes the root through getRoot and the
 * two fields for the screen code to use.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityNotificationAlertListBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Holds the root LinearLayout itself, not a descendant, because bind assigns the cast root
     * directly.
     */
    public final LinearLayout flContainer;

    public final Toolbar toolbar;

    private SbActivityNotificationAlertListBinding(LinearLayout rootView, LinearLayout flContainer,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SbActivityNotificationAlertListBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment, which suits a view that will be set as the
        // whole screen content.
        return inflate(inflater, null, false);
    }

    public static SbActivityNotificationAlertListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false argument is fixed here and attachment is done by addView below. This gives the
        // same layout params as inflating into parent, but parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.sb__activity_notification_alert_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SbActivityNotificationAlertListBinding bind(View rootView) {
        // A missing required view breaks out of the block to report its ID.
        int id;
        missingId: {
            // Throws ClassCastException at once if the root is not a LinearLayout, because the
            // cast comes before the toolbar lookup.
            LinearLayout flContainer = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            return new SbActivityNotificationAlertListBinding((LinearLayout) rootView, flContainer,
                    toolbar);
        }
        // Only reached through the break, so id still holds the toolbar ID that failed the lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
