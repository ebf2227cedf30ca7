/*
 * Hosts the screen for the overnight-check payment address. After the base onCreate, it inflates
 * the layout holding the address fragment, sets the action bar title, turns on home-up and calls
 * showDialogById with 0.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayExpeditedCheckPaymentAddressActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setUpContentView(R.layout.bill_pay_expedited_check_payment_address_acitivity_layout,
            new int[] { R.id.bill_pay_expedited_check_payment_address_fragment }, false);

        actionBarWrapper
            .setTitleRes(R.string.bill_pay_expedited_payments_overnight_check_address_title);
        // The field is set first because applyHomeOptions, on the next line, reads it to configure
        // the home button.
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();
        showDialogById(0);
    }
}
