/*
 * Hosts the image processing screen for remote deposit capture in sensor landscape with no action
 * bar. The layout carries a single fragment container, and theme application is skipped.
 */
package com.banking.bankinglibrary.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Hosts the RDC image processing screen.
 */
public class VertifiImageProcessingActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);

        // The action bar is hidden before the content is set up, so the processing screen uses the
        // whole display.
        this.actionBarWrapper.setActionBarShown(false);
        setUpContentView(R.layout.vertify_processing_activity, new int[] { R.id.fragment_rdcVertifyImageProcessing }, false);
    }

    @Override
    public void applyTheme() {
        // Purposeful NOOP
    }

    @Override
    public int getDefaultOrientation() {
        // Landscape that follows the sensor, so either landscape direction works.
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }
}
