/*
 * Shows the automatic payment email screen in a single-fragment layout whose title comes from a
 * string resource, with Up enabled and applied. SessionTracker is told about each pause and
 * resume, so analytics follows the screen entering and leaving the foreground.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;

public class BillPayAutomaticPaymentEmailActivity extends IFSActivityController {

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpContentView(R.layout.bill_pay_automatic_payment_email_activity, new int[] {R.id.bill_pay_automatic_payment_email_fragment}, false);

		actionBarWrapper.setTitle(AppUtils.getStringResource(R.string.bill_pay_automatic_payment_email_title));
		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();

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
