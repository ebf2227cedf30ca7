/*
 * Shows a screen built from one fragment container, with a layout chosen by device type. onCreate
 * configures the action bar and then hands the layout to setUpContentView. onCreateOptionsMenu
 * relabels the inherited logout item as "start over" and then passes the menu to
 * AppUtils.hideLogoutMenuItems.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;

public class MFAPollStatusActivity extends IFSActivityController
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        int layoutRes = R.layout.mfa_poll_status_activity;
        
        // On tablets the action bar is hidden and the _tab layout replaces the default one. Phones
        // keep the action bar but turn off home-up.
        if (PlatformUtils.isTabletDevice())
        {
            actionBarWrapper.setActionBarShown(false);
            layoutRes = R.layout.mfa_poll_status_activity_tab;
        }
        else
        {            
            actionBarWrapper.homeUpEnabled = false;
            actionBarWrapper.applyHomeOptions();
            // The up icon is still swapped to drawer_no_back_icon on phones, even though home-up
            // is off.
            actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);
        }
        
        // The title is set after the branch, so both device types get it, even when the tablet
        // action bar is hidden.
        actionBarWrapper.setTitleRes(R.string.mfa_secure_login);
        setUpContentView(layoutRes, new int[]{R.id.fragment_mfaPollStatus}, false);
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
        // findItem relies on app_header_logout being in the menu once the superclass has run. If
        // it were absent, findItem would return null and setTitle would throw.
        super.onCreateOptionsMenu(menu);
        
        // Set the logout title
        menu.findItem(R.id.app_header_logout).setTitle(getString(R.string.mfa_start_over));
        
        AppUtils.hideLogoutMenuItems(menu);
        
        return true;
    }
}
