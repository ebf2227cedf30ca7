/*
 * Sets up the MFA screen for adding a new phone number. It chooses the phone or tablet layout; on
 * phones it hides the home-up button and uses the drawer icon without a back arrow. It sets the
 * secure login title and, on a fresh start only, clears the phone number field. The options menu
 * renames logout to "start over", and resume and pause report to SessionTracker.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.tab.components.PhoneTextView;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;

public class MFAAddChannelActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.mfa_add_channel_activity;
        int[] fragments = new int[]{R.id.fragment_mfaAddChannel};

        // Tablets use their own layout and hide the action bar completely, so the home and icon
        // setup applies only to phones.
        if (PlatformUtils.isTabletDevice()) {
            layout = R.layout.mfa_add_channel_activity_tab;
            actionBarWrapper.setActionBarShown(false);
        } else {
            // Hides the top-left home (back) button
            actionBarWrapper.homeUpEnabled = false;
            actionBarWrapper.applyHomeOptions();

            // Uses the drawer icon without a back arrow
            actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);
        }

        actionBarWrapper.setTitleRes(R.string.mfa_secure_login);

        setUpContentView(layout, fragments, false);

        // Reset the phone number field on a fresh start
        View view = findViewById(R.id.tfrAmntEditTxt);
        // The reset runs only when savedInstanceState is null, so a recreated screen keeps the
        // number typed earlier. rawNumber is static, so clearing it affects every PhoneTextView.
        if (view != null && view instanceof PhoneTextView) {
            if (savedInstanceState == null) {
                PhoneTextView phoneTextView = (PhoneTextView) view;
                PhoneTextView.rawNumber = "";
                phoneTextView.init();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        // The logout entry is relabelled with the start-over string, and returning true keeps the
        // menu shown.
        menu.findItem(R.id.app_header_logout).setTitle(getString(R.string.mfa_start_over));
        AppUtils.hideLogoutMenuItems(menu);
        
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.MFA_ADD_NEW_NUMBER);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }
}
