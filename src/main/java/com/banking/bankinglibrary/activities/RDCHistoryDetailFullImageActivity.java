/*
 * Shows the check-history detail image full screen: onCreate picks a phone or tablet layout, sets
 * the title, then hands the chosen layout and its single fragment container to setUpContentView
 * before enabling the home-up button.
 */
package com.banking.bankinglibrary.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.PlatformUtils;

/**
 * The RDCHistoryDetailFullImageActivity represents the activity
 * that manages the check history detail full image view.
 */
public class RDCHistoryDetailFullImageActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The phone layout is the default; the tablet check below replaces it only on tablet
		// devices.
		int contentViewLayoutResId = R.layout.rdc_check_history_detail_full_image_activity;

		if (PlatformUtils.isTabletDevice()) {
			contentViewLayoutResId = R.layout.rdc_check_history_detail_full_image_activity_tab;
		}

		actionBarWrapper.setTitleRes(R.string.Title_Check_History_Detail);
		setUpContentView(contentViewLayoutResId,
				new int[] { R.id.check_history_detail_full_image_fragment }, false);

		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();
	}

	@Override
	public int getDefaultOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	}
}
