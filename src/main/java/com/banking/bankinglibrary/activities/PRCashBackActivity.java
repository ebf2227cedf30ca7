/*
 * Shows the purchase-rewards cashback fragment under the rewards title, keeping the base
 * controller's default home options.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class PRCashBackActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.navigation_rewards);
        setUpContentView(R.layout.pr_cashback_activity, new int[]{R.id.fragment_PRCashBack}, false);

    }
}
