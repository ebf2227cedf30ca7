/*
 * Sets up the MFA screen that confirms the phone number on file. It uses a tablet layout with no
 * action bar, or on phones hides home-up and uses the drawer icon without a back arrow. The logout
 * menu entry is relabelled "start over", and resume and pause report to SessionTracker.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;

public class MFAConfirmIdActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.mfa_confirm_id_activity;
        int[] fragments = new int[]{R.id.fragment_mfaConfirmId};

        // On tablets the action bar is hidden, so only phones get the home and icon changes.
        if (PlatformUtils.isTabletDevice()) {
            layout = R.layout.mfa_confirm_id_activity_tab;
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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        menu.findItem(R.id.app_header_logout).setTitle(getString(R.string.mfa_start_over));
        AppUtils.hideLogoutMenuItems(menu);
        
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        // Each resume records both an app-open event and this screen's page view.
        SessionTracker.trackPageView(AnalyticsPage.MFA_NUMBER_ON_FILE);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }
}
