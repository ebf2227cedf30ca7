/*
 * Sets up the MFA out-of-band status screen. It chooses a tablet layout with no action bar, or on
 * phones hides home-up and uses the drawer icon without a back arrow, then sets the secure login
 * title.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.PlatformUtils;

public class MFAOOBStatusActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.mfa_oob_status_activity;
        int[] fragments = new int[]{R.id.fragment_mfaOOBStatus};

        if (PlatformUtils.isTabletDevice()) {
            layout = R.layout.mfa_oob_status_activity_tab;
            actionBarWrapper.setActionBarShown(false);
        } else {
            // Hides the top-left home (back) button
            actionBarWrapper.homeUpEnabled = false;
            actionBarWrapper.applyHomeOptions();

            // Uses the drawer icon without a back arrow
            actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);
        }

        // The title is set on both device types, even though tablets hide the action bar.
        actionBarWrapper.setTitleRes(R.string.mfa_secure_login);

        setUpContentView(layout, fragments, false);
    }
}
