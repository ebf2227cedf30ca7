/*
 * Shows a check image with the action bar hidden, choosing a tablet or phone layout around the
 * same fragment container. Pause and resume report app pause, app open and a CHECK_IMAGE page view
 * to SessionTracker. Any user-allowed orientation is permitted.
 */
package com.banking.bankinglibrary.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.PlatformUtils;

public class CheckImageDisplayActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setActionBarShown(false);

        // The two layouts differ, but both supply fragment_checkimagedisplay, so the fragment id
        // stays the same on both device types.
        if (PlatformUtils.isTabletDevice()) {
            setUpContentView(R.layout.check_display_activity_tab, new int[] { R.id.fragment_checkimagedisplay }, false);
        } else {
            setUpContentView(R.layout.check_display_activity, new int[] { R.id.fragment_checkimagedisplay }, false);
        }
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
        // Every resume counts as an app open and a check-image page view, so returning from the
        // background logs both again.
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.CHECK_IMAGE);
    }
    
    @Override
    public int getDefaultOrientation()
    {
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
    }
}
