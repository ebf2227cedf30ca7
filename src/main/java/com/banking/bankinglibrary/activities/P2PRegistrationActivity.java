/*
 * Hosts the P2P registration fragment under the pay-people title. The home-up arrow is hidden when
 * the intent flag marks a bottom-navigation launch, and the home item hides the keyboard before
 * the base class handles it.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class P2PRegistrationActivity extends IFSActivityController {

    @Override
    public boolean isHandled(int id) {
        if(android.R.id.home == id) {
            hideKeyboard();
        }
        return super.isHandled(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTransitionPending = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);

        actionBarWrapper.homeUpEnabled = !isTransitionPending;
        actionBarWrapper.applyHomeOptions();
        actionBarWrapper.setTitleRes(R.string.navigation_paypeople);
        setUpContentView(R.layout.p2p_registration_activity_layout, new int[]{R.id.fragment_p2p_registration}, false);
    }
}
