/*
 * Hosts the edit-payment screen. After the base onCreate, it titles the action bar and then
 * inflates the layout whose container holds the edit-payment fragment.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;

public class BillPayEditPaymentActivity extends IFSActivityController
{

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        actionBarWrapper
            .setTitle(AppUtils.getStringResource(R.string.bill_pay_edit_payment_title));
        setUpContentView(R.layout.bill_pay_edit_payment, new int[] { R.id.bill_pay_edit_payment_fragment }, false);
    }
}
