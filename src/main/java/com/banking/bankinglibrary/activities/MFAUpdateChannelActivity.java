/*
 * Shows a screen built from one fragment container, with a tablet or phone layout. It tracks each
 * resume and pause with SessionTracker, logging the MFA_EDIT_NUMBER page view on every resume.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.PlatformUtils;

public class MFAUpdateChannelActivity extends IFSActivityController
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        int layoutRes = R.layout.mfa_update_channel_activity;
        
        // Tablets hide the action bar and use the _tab layout. Phones keep the bar without
        // home-up.
        if (PlatformUtils.isTabletDevice())
        {
            actionBarWrapper.setActionBarShown(false);
            layoutRes = R.layout.mfa_update_channel_activity_tab;
        }
        else
        {
            actionBarWrapper.homeUpEnabled = false;
            actionBarWrapper.applyHomeOptions();
            actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);
        }
        
        actionBarWrapper.setTitleRes(R.string.mfa_secure_login);
        setUpContentView(layoutRes, new int[]{R.id.fragment_mfaUpdateChannel}, false);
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
        // The page view is logged after trackAppOpen, so each resume records the open first.
        SessionTracker.trackPageView(AnalyticsPage.MFA_EDIT_NUMBER);
    }
}
