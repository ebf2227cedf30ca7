/*
 * Shows a screen built from one fragment container, with a tablet or phone layout and a relabelled
 * logout menu item, as in the poll-status screen. It also reports to SessionTracker: onPause logs
 * an app pause, and onResume logs an app open and a MFA_SECURITY page view. Each visible period is
 * therefore bracketed by an open and a pause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;

public class MFASecurityInfoActivity extends IFSActivityController
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        int layoutRes = R.layout.mfa_security_info_activity;
        
        // A tablet hides the action bar and swaps in the _tab layout. A phone keeps the bar with
        // home-up disabled.
        if (PlatformUtils.isTabletDevice())
        { 	
            actionBarWrapper.setActionBarShown(false);
            layoutRes = R.layout.mfa_security_info_activity_tab;
        }
        else
        {            
            actionBarWrapper.homeUpEnabled = false;
            actionBarWrapper.applyHomeOptions();
            actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);
        }
        
        actionBarWrapper.setTitleRes(R.string.mfa_secure_login);
        setUpContentView(layoutRes, new int[]{R.id.fragment_mfaSecurityInfo}, false);
    }
    
    /**
     * Called when the options menu is being created
     * 
     * @param menu
     *            The options menu view object
     * @return True if the menu was set up successfully
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        
        // Set the logout title
        MenuItem item = menu.findItem(R.id.app_header_logout);
        // The item is looked up right after the superclass builds the menu. A missing
        // app_header_logout would make item null and this call would throw.
        item.setTitle(getString(R.string.mfa_start_over));
        
        AppUtils.hideLogoutMenuItems(menu);
        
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
        // Because this runs on every resume, returning from another screen logs a fresh open and
        // page view, not only the first launch.
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.MFA_SECURITY);
    }
    
}
