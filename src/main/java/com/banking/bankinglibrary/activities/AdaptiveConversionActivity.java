/*
 * Hosts the adaptive conversion fragment on a screen whose up icon is replaced and whose up
 * navigation is disabled. Selecting the home item hides the keyboard before the base handling
 * runs. Resume and pause are reported to session tracking, and the back key logs the user out.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

/**
 * <p>
 * Screen hosting the adaptive conversion fragment.
 *
 */
public class AdaptiveConversionActivity extends IFSActivityController {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView(R.layout.adaptive_conversion_activity,
                new int[]{R.id.fragment_adaptive_conversion}, false);
        actionBarWrapper.setTitleRes(R.string.NavBarTitle_AdaptiveConversion);
        actionBarWrapper.setHomeUpEnabled(false);
        // The up icon is swapped for the drawer_no_back_icon resource while home-up stays
        // disabled.
        actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);


    }

    /**
     * Hides the keyboard when the up button of the toolbar is selected.
     */
    @Override
    public boolean isHandled(int itemId) {
        switch (itemId) {
            case android.R.id.home:
                hideKeyboard();
                break;
            default:
                break;
        }
        // The keyboard is hidden first, and the item is still passed to the base class so its own
        // handling runs.
        return super.isHandled(itemId);
    }


    /**
     * Generates activity-specific analytics log.
     */
    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_ADAPTIVE_CONVERSION);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back logs out and returns false without calling super, so the default back handling
        // never runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logout();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
