/*
 * Hosts the e-bill management screen. It sets the action bar title from the resolved string
 * resource, then inflates the layout whose container holds the manage-e-bill fragment.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;

public class BillPayManageEBillActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(AppUtils.getStringResource(R.string.bill_pay_ebill_title));

        setUpContentView(R.layout.bill_pay_manage_ebill, new int[] { R.id.bill_pay_manage_ebill_fragment }, false);
    }
}
