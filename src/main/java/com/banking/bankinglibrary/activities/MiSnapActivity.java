/*
 * Shows a full-screen camera layout with one overlay fragment. The action bar is hidden, the
 * inherited theme is skipped, and the default orientation is locked to landscape.
 */
package com.banking.bankinglibrary.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class MiSnapActivity extends IFSActivityController
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        actionBarWrapper.setActionBarShown(false);
        setUpContentView(R.layout.misnap_camera_activity, new int[]{R.id.misnapOverlayFragment},
                false);
    }
    
    /**
     * Overriding with an empty body means the superclass theme is never applied to this screen.
     */
    @Override
    public void applyTheme()
    {
        // Intentionally left empty
    }
    
    @Override
    public int getDefaultOrientation()
    {
        // Sensor landscape lets the device rotate between the two landscape directions but never
        // to portrait.
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }
}
