/*
 * Overrides a window's brightness and can put back the value it replaced, keeping both in two
 * public fields.
 */
package com.priverio.ui.classinjection.implementations;

import android.view.Window;
import android.view.WindowManager;

import com.priverio.ui.classinjection.interfaces.BrightnessRange;
import com.priverio.ui.classinjection.interfaces.VisualBrightness;

public class VisualBrightnessImpl implements VisualBrightness
{
    public float mOriginalBrightness;
    public boolean mIsForcedMaximumBrightness;

    @Override
    public boolean restoreBrightness( final Window window )
    {
        // Acts only after a setBrightness call, so a second call in a row does nothing.
        if ( mIsForcedMaximumBrightness )
        {
            setBrightness( window, mOriginalBrightness );
            // Cleared after the call because setBrightness itself sets the flag to true.
            mIsForcedMaximumBrightness = false;
        }
        return false;
    }

    @Override
    public float setBrightness( final Window window, @BrightnessRange final float brightness )
    {
        WindowManager.LayoutParams layout = window.getAttributes();
        // Records the window's current value, which is also what the method returns.
        mOriginalBrightness = layout.screenBrightness;
        layout.screenBrightness = brightness;
        window.setAttributes( layout );
        window.addFlags( WindowManager.LayoutParams.FLAG_BLUR_BEHIND );
        mIsForcedMaximumBrightness = true;
        return mOriginalBrightness;
    }

}
