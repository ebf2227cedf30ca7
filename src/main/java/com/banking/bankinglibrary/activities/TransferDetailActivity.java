/*
 * Shows the transfer confirmation screen: it sets the success title, inflates the detail layout
 * with its single fragment container, and reports a transfer success page view on resume and a
 * pause on pause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

/**
 * Transfer detail activity.
 */
public class TransferDetailActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);

		// The title is set before the content view is set up.
		actionBarWrapper.setTitleRes(R.string.terminal_success_screen_title);

		setUpContentView(R.layout.transferdetail_activity,
				new int[] {R.id.fragment_transferdetail}, false);

	}


	@Override
	public void onResume() {
		super.onResume();
		SessionTracker.trackAppOpen(this);
		SessionTracker.trackPageView(AnalyticsPage.TRANSFER_SUCCESS);
	}

	@Override
	public void onPause() {
		super.onPause();
		SessionTracker.trackAppPause();
	}
}
