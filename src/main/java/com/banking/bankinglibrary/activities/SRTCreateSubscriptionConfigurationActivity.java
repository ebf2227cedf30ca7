/*
 * Hosts the recurring-transfer frequency fragment, sets the action bar title from a string
 * resource, enables home-up, and calls showDialogById with id 0 once set-up ends.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;

/**
 * The SRTCreateSubscriptionConfigurationActivity represents the activity
 * that manages the Send recurring transfer subscription configuration.
 */
public class SRTCreateSubscriptionConfigurationActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpContentView(R.layout.srt_create_subscription_configuration_activity_layout,
				new int[] { R.id.srt_create_subscription_configuration_fragment }, false);

		String actionBarTitle = AppUtils.getString(R.string.srt_frequency_label);

		// An empty or missing title string leaves the action bar's current title in place.
		if (!TextUtils.isEmpty(actionBarTitle)) {
			actionBarWrapper.setTitle(actionBarTitle);
		}

		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();
		showDialogById(0);
	}
}
