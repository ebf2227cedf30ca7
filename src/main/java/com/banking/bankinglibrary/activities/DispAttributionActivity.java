/*
 * Hosts the attribution fragment with a tablet or phone layout. On tablets it turns on home-up and
 * sets the contact-us title only in landscape. On phones it always sets the header text title and
 * keeps the base home options.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;

public class DispAttributionActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (PlatformUtils.isTabletDevice()) {
            actionBarWrapper.homeUpEnabled = true;
            actionBarWrapper.applyHomeOptions();
            // In tablet portrait no title is set here, so the bar keeps any title it already had.
            if (AppUtils.isLandscape()) {
                actionBarWrapper
                    .setTitleRes(R.string.NavBarTitle_ContactUs);
            } 
            setUpContentView(R.layout.disp_attribution_activity_tab, new int[] { R.id.fragment_dispattribution }, false);
        } else {
            actionBarWrapper.setTitleRes(R.string.IFF_Header_Text);
            // Both layouts use the fragment_dispattribution container, so the fragment id does not
            // depend on the device type.
            setUpContentView(R.layout.disp_attribution_activity, new int[] { R.id.fragment_dispattribution }, false);
        }
    }

}
