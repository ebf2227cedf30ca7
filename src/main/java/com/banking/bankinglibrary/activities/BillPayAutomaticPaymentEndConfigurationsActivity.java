/*
 * Shows the screen for choosing how automatic payments end: it sets the title, inflates a
 * single-fragment layout, then calls showDialogById(0). Pause and resume are forwarded to
 * SessionTracker for app open and pause tracking.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.SessionTracker;

public class BillPayAutomaticPaymentEndConfigurationsActivity extends IFSActivityController  {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitleRes(R.string.bill_pay_automatic_payment_end_configuration_title);
		setUpContentView(R.layout.bill_pay_automatic_payment_end_configurations, new int[] {R.id.bill_pay_automatic_payment_end_configurations_fragment}, false);

		this.showDialogById(0);
	}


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
