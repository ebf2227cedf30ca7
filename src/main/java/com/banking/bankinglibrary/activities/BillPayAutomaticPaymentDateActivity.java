/*
 * Shows the automatic payment date screen in a single-fragment layout with a titled action bar and
 * Up enabled. Pause and resume are reported to SessionTracker so that analytics records each time
 * the screen leaves or returns to the foreground.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;

public class BillPayAutomaticPaymentDateActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpContentView(R.layout.bill_pay_automatic_payment_date_activity, new int[] {R.id.bill_pay_automatic_payment_date_fragment}, false);
		
		actionBarWrapper.setTitle(AppUtils.getStringResource(R.string.bill_pay_payment_date_title));
		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();

	}



	/**
	 * Reports the pause after the platform pause handling; onResume reports the return to the
	 * foreground the same way.
	 */
	@Override
	public void onPause() {
		super.onPause();
		SessionTracker.trackAppPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		SessionTracker.trackAppOpen(this);

	}

}
