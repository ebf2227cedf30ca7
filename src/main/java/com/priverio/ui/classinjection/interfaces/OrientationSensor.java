/*
 * Contract for a source of orientation codes that notifies listeners on change; the accelerometer
 * implementation starts sensing when the first listener is added.
 */
package com.priverio.ui.classinjection.interfaces;

public interface OrientationSensor
{
    void addOrientationChangeListener( final OrientationChangeListener listener );

    int getOrientation();

    boolean isAutoRotationEnabled();

    void removeOrientationChangeListener( final OrientationChangeListener listener );

    interface OrientationChangeListener
    {
        void onOrientationChanged( int orientation );
    }
}
