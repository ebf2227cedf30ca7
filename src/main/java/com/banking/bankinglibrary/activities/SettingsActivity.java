/*
 * Entry screen for settings, mapped to the settings entry in both legacy and feature navigation.
 * onCreate picks a layout by login state and turns home-up off when the screen is opened from the
 * bottom navigation. Creating the options menu inflates the action bar's home menu resource and
 * also shows dialog 4 when logged out or 0 when logged in. Results with code 1001 carry a Google
 * Play services error code, shown either as the Play services resolution dialog or as a
 * non-cancellable not-supported alert.
 */
package com.banking.bankinglibrary.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.gms.common.GoogleApiAvailability;

import app.banking.helpers2.AppUtils;
import app.navigation.FeatureNavigationManager.NavigationFeature;
import app.navigation.NavigationManager.NavigationDestination;
import app.session.AppSession;
import app.dialog.AlertConfirmationDialogFragment;

/**
 * The SettingsActivity represents the entry point to the application's settings
 * area.
 */
public class SettingsActivity extends IFSActivityController {

    public static final int NO_ERROR_CODE = 0;

    @Override
    public NavigationDestination getLegacyNavItem() {
        return NavigationDestination.SETTINGS;
    }

    @Override
    public NavigationFeature getNavItem() {
        return NavigationFeature.SETTINGS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        int contentView = R.layout.settings_activity;

        // A missing extra counts as false, so home-up stays on and no transition is marked
        // pending.
        boolean isBottomNavigationMenuItem = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        isTransitionPending = isBottomNavigationMenuItem;

        /*
         * If user is not logged in,
         * we need a different layout for settings
         */
        if (AppSession.getInstance().loggedIn) {
            contentView = R.layout.settings_activity_login;
        }

        actionBarWrapper.homeUpEnabled = !isBottomNavigationMenuItem;
        actionBarWrapper.applyHomeOptions();

        setUpContentView(contentView,
                new int[]{R.id.fragment_settings}, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(actionBarWrapper.homeResId, menu);

        // The dialog is chosen each time the menu is created, so it follows the login state at
        // that moment.
        if (!AppSession.getInstance().loggedIn) {
            showDialogById(4);
        } else {
            showDialogById(0);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than 1001 goes to the parent, whatever the request code. A 1001
        // result is handled here even without data, in which case nothing happens.
        if (1001 == resultCode) {
            if (null != data && data.hasExtra("GOOGLE_PLAY_ERROR_CODE_KEY")) {
                int errorCode = data.getIntExtra("GOOGLE_PLAY_ERROR_CODE_KEY", -1);

                // -1 is the default when the extra holds no int, so such results are ignored.
                if (-1 != errorCode) {
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();

                    // A resolvable error gets Play services' own dialog, which uses request code
                    // 1001 and notifies CancelListener on cancel. Other errors get a fixed alert
                    // that cannot be cancelled.
                    if (availability.isUserResolvableError(errorCode)) {
                        Dialog dialog = availability.getErrorDialog(this, errorCode, 1001,
                                new CancelListener(this));
                        dialog.show();
                    } else {
                        DialogFragment dialogFragment = AlertConfirmationDialogFragment
                                .newInstanceWithDefaultIcon(
                                        AppUtils.getString(R.string.error_dialog_title),
                                        AppUtils.getString(R.string.notification_device_not_supported),
                                        null);
                        dialogFragment.setCancelable(false);

                        // The activity's class name serves as the fragment tag.
                        dialogFragment.show(getSupportFragmentManager(), this.getClass().getName());
                    }

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Cancel listener for the Play services error dialog; it holds the settings activity that
     * showed the dialog.
     */
    public static class CancelListener implements DialogInterface.OnCancelListener {
        public SettingsActivity activity;

        public CancelListener(SettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // Cancelling the error dialog needs no further handling.
        }
    }
}
