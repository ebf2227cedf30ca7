/*
 * Contract for setting and restoring window brightness, with bounds of 0.0 and 1.0 declared as
 * constants.
 */
package com.priverio.ui.classinjection.interfaces;

import android.view.Window;

public interface VisualBrightness
{
    float MIN_BRIGHTNESS = 0.0f;
    float MAX_BRIGHTNESS = 1.0f;

    boolean restoreBrightness( Window window );

    float setBrightness( Window window, @BrightnessRange float brightness );

}
