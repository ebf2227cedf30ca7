/*
 * Hosts the payee history screen. It fully configures the action bar before inflating the layout
 * with the history fragment: it sets the title, turns on home-up and passes 0 to
 * setMainItemVisible.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayPayeeHistoryActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitleRes(R.string.bill_pay_payee_history_title);
        // Home-up is applied only after the flag is set, because applyHomeOptions reads
        // homeUpEnabled.
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();
        actionBarWrapper.setMainItemVisible(0);

        setUpContentView(R.layout.bill_pay_payee_history_activity, new int[] { R.id.fragment_payee_history }, false);
    }
}
