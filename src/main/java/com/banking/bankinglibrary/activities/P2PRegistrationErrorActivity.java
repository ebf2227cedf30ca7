/*
 * Shows the P2P registration failure fragment under the pay-people title. It keeps the base
 * controller's default home options, since none are changed here.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class P2PRegistrationErrorActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.navigation_paypeople);
        setUpContentView(R.layout.p2p_registration_error_activity_layout, new int[]{R.id.fragment_p2p_registration_fail}, false);
    }

}
