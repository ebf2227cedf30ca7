/*
 * Hosts the recurring-transfer end-date fragment with the same order of steps as the frequency
 * screen: content view first, then the title, the home-up button and showDialogById with id 0.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;

/**
 * The SRTCreateSubscriptionEndsConfigurationActivity represents the activity
 * that manages the Send recurring transfer subscription user selectable end date configuration.
 */
public class SRTCreateSubscriptionEndsConfigurationActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpContentView(R.layout.srt_create_subscription_ends_configuration_activity_layout,
				new int[] { R.id.srt_create_subscription_ends_configuration_fragment }, false);

		String actionBarTitle = AppUtils.getString(R.string.srt_ends_label);

		// The title is set only when the ends label resolves to non-empty text; otherwise the
		// current title stays.
		if (!TextUtils.isEmpty(actionBarTitle)) {
			actionBarWrapper.setTitle(actionBarTitle);
		}

		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();
		showDialogById(0);
	}
}
