/*
 * Hosts the password reset fragment with no back navigation. Home-up is turned off and its icon is
 * replaced with a no-back drawable, and the header logout item is relabelled as start over.
 * Analytics pause, open and the password-reset page view are sent on pause and resume.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

public class PasswordResetActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.change_password_title);

        setUpContentView(R.layout.password_reset_activity, new int[]{R.id.fragment_password_reset}, false);

        actionBarWrapper.homeUpEnabled = false;
        actionBarWrapper.applyHomeOptions();
        actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);

        showDialogById(0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Requires the base onCreateOptionsMenu to have added app_header_logout. If it did not,
        // findItem returns null and setTitle would throw.
        MenuItem logoutMenuItem = menu.findItem(R.id.app_header_logout);
        logoutMenuItem.setTitle(getString(R.string.mfa_start_over));
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_PASSWORD_RESET);
    }

}
