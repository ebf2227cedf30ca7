/*
 * Classifies the device as phone or tablet from its physical screen diagonal, which is computed
 * once in the constructor; the getters only read that stored result.
 */
package com.priverio.ui.classinjection.implementations;

import android.content.Context;
import android.util.DisplayMetrics;

import com.priverio.ui.classinjection.interfaces.ScreenSizePolicy;

public class ScreenSizePolicyImpl implements ScreenSizePolicy
{
    private static final float MINIMUM_INCH_TABLET = 6.5f;
    private boolean mIsTablet;

    public ScreenSizePolicyImpl( final Context context )
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Pixels divided by dots per inch give inches per axis; for example, 1080x1920 at 440 dpi
        // is about 2.45 by 4.36 inches, a diagonal near 5.0, so a phone.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt( xInches * xInches + yInches * yInches );
        mIsTablet = (diagonalInches >= MINIMUM_INCH_TABLET);
    }

    @Override
    public SCREEN_TYPE getScreenType()
    {
        if ( mIsTablet )
        {
            return SCREEN_TYPE.TABLET;
        }
        return SCREEN_TYPE.PHONE;
    }

    @Override
    public boolean isScreenType( final SCREEN_TYPE type )
    {
        return getScreenType().equals( type );
    }
}
