/*
 * Hosts the RDC screen used when no camera is available, tied to the RDC entry in both the legacy
 * and feature navigation. onCreate chooses a phone or tablet layout and sets up the home button
 * before the content view is built.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.PlatformUtils;
import app.navigation.FeatureNavigationManager.NavigationFeature;
import app.navigation.NavigationManager.NavigationDestination;

/**
 * The RDCNoCameraActivity represents the activity
 * that manages the RDC no camera view.
 */
public class RDCNoCameraActivity extends IFSActivityController {

	@Override
	public NavigationDestination getLegacyNavItem() {
		return NavigationDestination.RDC;
	}

	@Override
	public NavigationFeature getNavItem() {
		return NavigationFeature.RDC;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int contentViewLayoutResId = R.layout.rdc_no_camera_activity;

		if (PlatformUtils.isTabletDevice()) {
			contentViewLayoutResId = R.layout.rdc_no_camera_activity_tab;
		}

		// When opened from the bottom navigation menu, a transition is marked pending and home-up
		// is turned off; a missing extra counts as false, which keeps home-up on.
		boolean isBottomNavigationMenuItem = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		isTransitionPending = isBottomNavigationMenuItem;

		actionBarWrapper.homeUpEnabled = !isBottomNavigationMenuItem;
		actionBarWrapper.applyHomeOptions();

		setUpContentView(contentViewLayoutResId,
				new int[] { R.id.fragment_noCamera }, false);
	}
}
