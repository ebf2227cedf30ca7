/*
 * Sets up the MFA information screen, choosing a tablet layout with the action bar hidden or, on
 * phones, hiding home-up and using the drawer icon without a back arrow.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.PlatformUtils;

public class MFAInformationActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.mfa_information_activity;
        int[] fragments = new int[]{R.id.fragment_mfainformation};

        // Unlike the other MFA screens, no title is set here on either device type.
        if (PlatformUtils.isTabletDevice()) {
            layout = R.layout.mfa_information_activity_tab;
            actionBarWrapper.setActionBarShown(false);
        } else {
            // Hides the top-left home (back) button
            actionBarWrapper.homeUpEnabled = false;
            actionBarWrapper.applyHomeOptions();

            // Uses the drawer icon without a back arrow
            actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);
        }

        setUpContentView(layout, fragments, false);
    }
}
