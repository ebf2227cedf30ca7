/*
 * Hosts the biometric settings fragment. It titles the action bar from BiometricUtils and turns on
 * home-up. On menu creation it inflates the menu whose id the action bar wrapper holds, then
 * passes 4 or 0 to showDialogById depending on the session login state. Pause and resume are
 * reported to SessionTracker.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.SessionTracker;
import app.biometric.login.BiometricUtils;
import app.session.AppSession;

public class FingerPrintSettingsActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setUpContentView(R.layout.fingerprint_settings_activity, new int[] { R.id.fragment_fingerprint_settings }, false);

        final String title = BiometricUtils.getBiometricTitle(getApplicationContext());
        // A null or empty title leaves the bar's existing title in place.
        if (!TextUtils.isEmpty(title)){
            actionBarWrapper.setTitle(title);
        }

        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(actionBarWrapper.homeResId, menu);

        AppSession appSession = AppSession.getInstance();

        // This check runs on every menu creation, so invalidating the menu calls showDialogById
        // again.
        if (!appSession.loggedIn) {
            showDialogById(4);
        } else {
            showDialogById(0);
        }
        // Returning true keeps the inflated menu displayed.
        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SessionTracker.trackAppOpen(this);
    }
}
