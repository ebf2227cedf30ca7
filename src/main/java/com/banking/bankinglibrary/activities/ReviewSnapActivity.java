package com.banking.bankinglibrary.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The ReviewSnapActivity represents the activity
 * that manages the check reviewsnap view.
 */
public class ReviewSnapActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//This page does not need toolbar, so hiding it.
		actionBarWrapper.setActionBarShown(false);

		setUpContentView(R.layout.rdc_reviewsnap_activity,
				new int[] { R.id.fragment_rdcreviewsnap }, false);
	}

	/**
	 * Left empty so the base theme is not applied while the camera review screen is shown.
	 */
	@Override
	public void applyTheme() {
		// No theme is applied on this screen.
	}

	@Override
	public int getDefaultOrientation() {
		// Reviewing a check capture happens in landscape only, following the sensor between the
		// two landscape directions.
		return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	}

}
