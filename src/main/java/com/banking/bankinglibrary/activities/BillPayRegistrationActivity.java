/*
 * Hosts the bill-pay registration screen and reports BILL_PAY and BILLPAY as its legacy and
 * feature navigation entries. onCreate uses the bottom-navigation launch extra to decide whether a
 * transition is pending and whether the up button shows. A home press first hides the keyboard.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;

public class BillPayRegistrationActivity extends IFSActivityController {

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.BILL_PAY;
    }

    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.BILLPAY;
    }

    @Override
    public boolean isHandled(int itemId) {
        // Only the home id hides the soft keyboard. Every id, home included, is still passed to
        // the base class, so the default handling is kept.
        if(android.R.id.home== itemId) {
            hideKeyboard();
        }
        return super.isHandled(itemId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to false when absent. For example, a bottom-nav launch with true
        // gives isTransitionPending true and homeUpEnabled false, while any other launch gives the
        // opposite values.
        boolean isBottomNav = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        isTransitionPending = isBottomNav;
        actionBarWrapper.homeUpEnabled = !isBottomNav;
        actionBarWrapper.applyHomeOptions();
        setUpContentView(R.layout.billpay_registration_activity_layout, new int[]{R.id.fragment_billpay_registration}, false);
    }

}
