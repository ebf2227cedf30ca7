/*
 * Inflates the SSO error layout and reads the host activity's intent to decide whether the log out
 * button is shown. Its click handler always records an analytics event first. It asks the host to
 * log out only when that activity implements IFSActivityController, so any other host records the
 * event and does nothing more.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.p2p.ui.SessionFragment;

/**
 * Body of the SSO error screen (SSOErrorActivity): tells the user the linked site could not be
 * loaded. When the page failed with a timeout or an authentication error the opener sets
 * KEY_SSO_LOGOUT_VISIBILITY, and a log out button is shown as well.
 */
public class SSOErrorFragment extends SessionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.sso_error_layout, container, false);

        Intent intent = getHostIntent();
        // If the intent or the extra is missing, this is false, so the button stays hidden unless
        // the opener sets the flag to true.
        boolean showLogout = intent != null && intent.getBooleanExtra("KEY_SSO_LOGOUT_VISIBILITY", false);
        View logoutButton = rootView.findViewById(R.id.sso_error_logout);
        // GONE rather than INVISIBLE, so a hidden button takes up no space in the layout.
        logoutButton.setVisibility(showLogout ? View.VISIBLE : View.GONE);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
                FragmentActivity activity = getActivity();
                if (activity instanceof IFSActivityController) {
                    ((IFSActivityController) activity).logout();
                }
            }
        });
        return rootView;
    }
}
