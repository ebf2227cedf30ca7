/*
 * Shows the bill pay success screen: it sets the success title and inflates a single-fragment
 * layout. Each pause and resume is reported to SessionTracker, so analytics records foreground
 * changes on this screen.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.SessionTracker;

public class BillPayConfirmationActivity extends IFSActivityController {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitleRes(R.string.terminal_success_screen_title);
		setUpContentView(R.layout.bill_pay_confirmation_activity, new int[] {R.id.bill_pay_confirmation_fragment}, false);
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
