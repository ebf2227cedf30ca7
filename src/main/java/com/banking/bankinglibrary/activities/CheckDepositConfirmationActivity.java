/*
 * Shows the check deposit success screen. It titles the action bar with the terminal success
 * string and inflates the layout holding the deposit confirmation fragment.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class CheckDepositConfirmationActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.terminal_success_screen_title);

        setUpContentView(R.layout.rdc_checkdepositconfirmation_activity, new int[] { R.id.fragment_rdccheckdepositconfirmation }, false);
    }

}
