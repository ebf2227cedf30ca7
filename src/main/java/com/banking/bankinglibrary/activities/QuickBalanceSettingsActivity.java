/*
 * Shows the quick balance device settings screen around the fragment_qb_settings fragment, with a
 * titled action bar and home-up navigation. On pause it hands itself to the shared
 * SessionTimeoutManager and restarts its timer. Pause and resume are also reported to
 * SessionTracker.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.session.AppSession;

/**
 * This activity is used to display the current device enrolled for quick balance.
 *
 */
public class QuickBalanceSettingsActivity extends IFSActivityController {

    /**
     * Holds the SessionTimeoutManager singleton, fetched once when the activity is constructed.
     */
    public final SessionTimeoutManager deviceSettings = SessionTimeoutManager
            .getInstance();

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setUpContentView(R.layout.qb_settings_activity, new int[]{R.id.fragment_qb_settings}, false);
        String title = AppUtils.getString(R.string.qb_current_device);
        if (!TextUtils.isEmpty(title)) {
            actionBarWrapper.setTitle(title);
        }


        // setup action bar
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(actionBarWrapper.homeResId, menu);

        // Dialog id 4 is requested without a logged-in session and id 0 with one, each time the
        // options menu is built.
        if(!AppSession.getInstance().loggedIn){
            super.showDialogById(4);
        }
        else
        {
            super.showDialogById(0);
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // On each pause this activity becomes the timeout listener, and only then are the elapsed
        // count reset and the timer restarted.
        deviceSettings.timeoutListener = this;
        deviceSettings.resetElapsed();
        deviceSettings.restartTimer();
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
		SessionTracker.trackPageView(AnalyticsPage.TRACK_QUICKBALANCE_DEVICE_SETTINGS);
    }
    
    
    


}
