/*
 * Shows a screen built from one fragment container, using a single layout for every device.
 * Home-up is on, and the menu's logout item is relabelled before AppUtils.hideLogoutMenuItems
 * processes the menu.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;

public class MFAVerifyCodeActivity extends IFSActivityController
{
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        int layoutRes = R.layout.mfa_verify_code_activity;
        
        // Unlike the other MFA screens here, there is no tablet branch, and home-up is enabled
        // rather than disabled.
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.applyHomeOptions();
        
        actionBarWrapper.setUpIconResource(R.drawable.drawer_no_back_icon);
        actionBarWrapper.setTitleRes(R.string.mfa_secure_login);
        setUpContentView(layoutRes, new int[]{R.id.fragment_mfaVerifyCode}, false);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        
        // Set the logout title
        MenuItem item = menu.findItem(R.id.app_header_logout);
        // This throws if app_header_logout is not in the menu the superclass built, since findItem
        // then returns null.
        item.setTitle(getString(R.string.mfa_start_over));
        
        AppUtils.hideLogoutMenuItems(menu);
        
        return true;
    }
}
