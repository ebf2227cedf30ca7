/*
 * Hosts the e-bill enrollment screen. After the base controller's onCreate, it inflates the layout
 * that holds the enrollment fragment, sets the action bar title, turns on home-up and calls
 * showDialogById with 0.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayEBillEnrollmentActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setUpContentView(R.layout.ebill_enrollment_acitivity_layout, new int[] { R.id.ebill_enrollment_fragment }, false);

        actionBarWrapper
            .setTitleRes(R.string.bill_pay_ebill_label);
        // The flag is set before applyHomeOptions runs, so that call sees home-up enabled.
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();
        showDialogById(0);
    }
}
