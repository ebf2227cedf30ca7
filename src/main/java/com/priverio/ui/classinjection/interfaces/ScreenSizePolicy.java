/*
 * Contract for classifying the device screen as one of two types.
 */
package com.priverio.ui.classinjection.interfaces;

public interface ScreenSizePolicy
{
    enum SCREEN_TYPE
    {
        PHONE,
        TABLET
    }

    SCREEN_TYPE getScreenType();

    boolean isScreenType( SCREEN_TYPE type );
}
