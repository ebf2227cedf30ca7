/*
 * Shows RDC check history details in the check_history_detail_fragment, with a fixed title and
 * home-up navigation enabled.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.PlatformUtils;

/**
 *
 * The activity that shows the RDC check history details.
 *
 *
 */
public class RDCHistoryDetailActivity extends IFSActivityController {

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		int layoutResId = R.layout.rdc_check_history_detail_activity;

		// Any device that PlatformUtils reports as a tablet gets the _tab layout; all others keep
		// the phone layout.
		if (PlatformUtils.isTabletDevice()) {
			layoutResId = R.layout.rdc_check_history_detail_activity_tab;
		}
		actionBarWrapper.setTitleRes(R.string.Title_Check_History_Detail);

		setUpContentView(layoutResId, new int[] { R.id.check_history_detail_fragment }, false);

		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();

	}
}
