/*
 * Hosts the fragment shown to users not registered for P2P, under the pay-people title, and
 * reports pause and resume to session analytics. The home-up arrow is hidden when the intent flag
 * marks a bottom-navigation launch.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.SessionTracker;
import app.banking.helpers2.PlatformUtils;

public class P2PUnregisteredActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = R.layout.p2p_unregistered_activity;
        // The tablet check's result is discarded, so the same layout is used on every device.
        PlatformUtils.isTabletDevice();

        isTransitionPending = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);

        actionBarWrapper.homeUpEnabled = !isTransitionPending;
        actionBarWrapper.applyHomeOptions();
        actionBarWrapper.setTitleRes(R.string.navigation_paypeople);
        setUpContentView(layoutId, new int[]{R.id.fragment_p2p_unregistered}, false);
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
    }

}
