/*
 * Hosts the check-capture camera screen in sensor landscape, with no window title, no action bar
 * and no theme. The camera layout is inflated only once camera permission is available. That
 * happens either at once in onCreate, when PermissionHelper.requestActivityPermission returns
 * true, or later in onRequestPermissionsResult for request code 4, when allGranted approves the
 * results. Any other outcome shows a permission-denied dialog instead.
 */
package com.banking.bankinglibrary.activities;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.PermissionHelper;

public class CameraActivity extends IFSActivityController
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // hide the window title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The title feature is requested above this call because window features must be requested
        // before any content is added to the window.
        super.onCreate(savedInstanceState);

        //request permissions
        if (PermissionHelper.requestActivityPermission(CameraActivity.this, Manifest.permission.CAMERA, 4)) {
            // This runs only when the helper returns true. Otherwise the layout waits for the
            // permission result callback.
            actionBarWrapper.setActionBarShown(false);
            setUpContentView(R.layout.rdc_camera_activity, new int[] { R.id.fragment_rdccamera }, false);
        }
    }

    @Override
    public int getDefaultOrientation()
    {
    	// Sensor landscape lets the screen turn between the two landscape directions but never
    	// into portrait.
    	return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    @Override
    public void applyTheme()
    {
    // no theme is applied to this screen
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4:
                // Code 4 matches the request code used in onCreate. Here the same hide-bar and
                // inflate steps run, so both paths leave the screen in the same state.
                if (PermissionHelper.allGranted(grantResults)) {
                    actionBarWrapper.setActionBarShown(false);
                    setUpContentView(R.layout.rdc_camera_activity, new int[] { R.id.fragment_rdccamera }, false);
                } else {
                    // On denial no layout is inflated; the dialog shows the camera explanation
                    // title and the denied message.
                    PermissionHelper.showPermissionDeniedDialog(CameraActivity.this,
                            R.string.camera_permission_explanation_title,
                            R.string.error_camera_permission_denied,
                            true);
                }
                // The return stops the case-4 result from also reaching the base class.
                return;

            default:
                // Results for any other request code are left to the base controller.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
