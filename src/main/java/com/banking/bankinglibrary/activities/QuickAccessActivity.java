/*
 * Hosts the quick access screen. It lays out the fragment_quick_access fragment, titles and
 * configures the action bar, and reports pause, open and page-view events to SessionTracker.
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
import app.session.AppSession;

/**
 *
 * This activity hosts the quick access fragment.
 */

public class QuickAccessActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle rdcHistoryInActiveRecord) {
        super.onCreate(rdcHistoryInActiveRecord);

        setUpContentView(R.layout.quick_access_activity, new int[]{R.id.fragment_quick_access}, false);
        String title = AppUtils.getString(R.string.qb_text);
        // The title is applied only when the string resource resolves to non-empty text; otherwise
        // the default title stays.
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

        // Dialog id 4 is requested when no session is logged in and id 0 otherwise, each time the
        // options menu is created.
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
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
		SessionTracker.trackPageView(AnalyticsPage.TRACK_QUICKBALANCE_SETTINGS);
		
    }
}
