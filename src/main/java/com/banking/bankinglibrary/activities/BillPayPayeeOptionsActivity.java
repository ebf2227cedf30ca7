/*
 * Hosts the payee options screen. After the base onCreate, it sets the details title, inflates the
 * layout holding the options fragment and calls showDialogById with 0.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPayeeOptionsActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.bill_pay_payee_details_screen_title);
        setUpContentView(R.layout.bill_pay_payee_options_activity, new int[] { R.id.bill_pay_payee_options_fragment }, false);

        showDialogById(0);

    }

}
