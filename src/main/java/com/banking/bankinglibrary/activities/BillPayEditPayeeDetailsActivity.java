/*
 * Hosts the edit-payee-details screen. After the base controller's onCreate, it sets the action
 * bar title and inflates the layout holding the edit-payee fragment. It then calls showDialogById
 * with 0 and marks the edit-payee feature as known through AppUtils.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;

public class BillPayEditPayeeDetailsActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.bill_pay_edit_payee_screen_title);
        setUpContentView(R.layout.bill_pay_edit_payee_details_activity, new int[] { R.id.bill_pay_edit_payee_details_fragment }, false);
        showDialogById(0);
        // This runs each time the activity is created, including recreation, so the feature is
        // marked again on every new instance.
        AppUtils.markFeatureKnown("edit_payee_feature");
    }

}
