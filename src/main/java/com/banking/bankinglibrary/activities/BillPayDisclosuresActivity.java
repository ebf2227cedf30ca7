/*
 * Shows the bill pay disclosures, which BillPayActivity opens when startup reports that acceptance
 * is required. Launched from bottom navigation, it turns Up off and passes that state to nothing
 * further. After the content view is set, it creates the disclosures fragment with the current
 * toolbar title as its argument and adds it to the container. Its navigation getters report bill
 * pay, so it maps to the same menu entry as the main bill pay screen.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.ui.listeners2.BillPayDisclosuresFragment;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;

public class BillPayDisclosuresActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// The flag is set by BillPayActivity when it was itself opened from the bottom navigation
		// menu.
		isTransitionPending = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		actionBarWrapper.homeUpEnabled = !isTransitionPending;
		actionBarWrapper.applyHomeOptions();

		actionBarWrapper.setMainItemVisible(View.VISIBLE);
		setUpContentView(R.layout.bill_pay_disclosures_activity, null, false);
		
		BillPayDisclosuresFragment disclosuresFragment = new BillPayDisclosuresFragment();
		Bundle args = new Bundle();
		// The title is read after setUpContentView, so the fragment receives the toolbar title as
		// it stands once the layout is in place.
		args.putString("SCREEN_TITLE", getToolbarTitle());
		disclosuresFragment.setArguments(args);
		addFragment(disclosuresFragment, R.id.bill_pay_disclosures_fragment);
	}

	@Override
	public NavigationManager.NavigationDestination getLegacyNavItem() {
		return NavigationManager.NavigationDestination.BILL_PAY;
	}

	@Override
	public FeatureNavigationManager.NavigationFeature getNavItem() {
		return FeatureNavigationManager.NavigationFeature.BILLPAY;
	}
}
