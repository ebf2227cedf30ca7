/*
 * Hosts the payment details screen. It sets the title, turns on home-up and passes 0 to
 * setMainItemVisible. Only then does it inflate the layout holding the payment details fragment.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPaymentDetailsActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitleRes(R.string.bill_pay_payment_details_title);
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();
        actionBarWrapper.setMainItemVisible(0);

        setUpContentView(R.layout.bill_pay_payment_details_activity, new int[] { R.id.fragment_payment_details }, false);
    }
}
