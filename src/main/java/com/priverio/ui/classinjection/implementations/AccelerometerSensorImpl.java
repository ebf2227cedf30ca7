/*
 * Turns raw accelerometer readings into a coarse orientation code (0, 1 or 2) and pushes changes
 * to registered listeners. The sensor is registered only while at least one listener is present:
 * adding the first listener starts it and removing the last stops it. Each reading in
 * onSensorChanged normalizes the gravity vector, classifies its X/Y angle and stores the result in
 * mOrientation. Listeners are notified when the code changes while the device is tilted between 25
 * and 155 degrees from flat. getOrientation returns the last stored code even when no notification
 * was sent.
 */
package com.priverio.ui.classinjection.implementations;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.priverio.ui.classinjection.interfaces.OrientationSensor;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang3.Range;

public class AccelerometerSensorImpl implements OrientationSensor, SensorEventListener
{
    /**
     * Concurrent queue whose iterators tolerate changes made during the notifyListeners loop; its
     * size decides when the sensor is registered or unregistered.
     */
    private Queue<OrientationChangeListener> mListeners;
    private SensorManager mSensorManager;
    /**
     * Last classified code, 0 until the first reading arrives.
     */
    private int mOrientation;
    private Context mContext;

    public AccelerometerSensorImpl( final Context context )
    {
        mListeners = new ConcurrentLinkedQueue<>();
        mOrientation = 0;
        mContext = context;
        mSensorManager = (SensorManager)context.getSystemService( Context.SENSOR_SERVICE );
    }

    private void disableSensor()
    {
        mSensorManager.unregisterListener( this );
    }

    private void enableSensor()
    {
        // Without an accelerometer this is null and the method returns early, so no readings ever
        // arrive.
        Sensor sensor = mSensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
        if ( sensor == null )
        {
            return;
        }
        mSensorManager.registerListener( this, sensor, SensorManager.SENSOR_DELAY_NORMAL );
    }

    private void notifyListeners()
    {
        for ( OrientationChangeListener listener : mListeners )
        {
            listener.onOrientationChanged( mOrientation );
        }
    }

    @Override
    public void addOrientationChangeListener( final OrientationChangeListener listener )
    {
        // The contains check stops a listener being added twice, which would notify it twice per
        // change and throw off the size test below.
        if ( !mListeners.contains( listener ) )
        {
            mListeners.add( listener );

            // Only the step from zero to one listener registers the sensor, so it is registered
            // once however many listeners join.
            if ( mListeners.size() == 1 )
            {
                enableSensor();
            }
        }
    }

    @Override
    public int getOrientation()
    {
        return mOrientation;
    }

    @Override
    public boolean isAutoRotationEnabled()
    {
        // A missing setting defaults to 0, so only an explicit 1 counts as enabled.
        return Settings.System.getInt( mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0 ) == 1;
    }

    @Override
    public void onAccuracyChanged( final Sensor sensor, final int accuracy )
    {
    }

    @Override
    public void onSensorChanged( final SensorEvent sensorEvent )
    {
        // Cloned so that normalizing does not write into the event's own array.
        float[]  g = (float[])sensorEvent.values.clone();
        double norm_Of_g = Math.sqrt( g[0] * g[0] + g[1] * g[1] + g[2] * g[2] );

        // Normalize the accelerometer vector
        g[0] = (float)(g[0] / norm_Of_g);
        g[1] = (float)(g[1] / norm_Of_g);
        g[2] = (float)(g[2] / norm_Of_g);
        // Angle from the Z axis: lying flat gives z near 1 and 0 degrees, so rotationOK is false;
        // held upright gives z near 0 and 90 degrees.
        int inclination = (int)Math.round( Math.toDegrees( Math.acos( g[2] ) ) );
        boolean rotationOK = (inclination >= 25 && inclination <= 155);

        // work out which way we're pointing, based on X and Y axes
        int orientationThreshold = (int)Math.round( Math.toDegrees( Math.atan2( g[0], g[1] ) ) );

        // Saved so listeners hear only of readings that change the code.
        int previousOrientation = mOrientation;

        // Range.between orders its two bounds, so this covers -92 to -88 inclusive.
        Range landscapeLeft = Range.between( -88, -92 );
        Range landscapeRight = Range.between( 88, 92 );
        // Upright in portrait, gravity is about (0, 9.8, 0), normalized to (0, 1, 0), and atan2(0,
        // 1) is 0, giving code 1; turned on its side, (1, 0, 0) gives 90 and code 2.
        Range portrait = Range.between( -5, 5 );

        //This handles rotate from horizontal to inverted horizontal.
        if ( landscapeRight.contains( orientationThreshold ) )
        {
            mOrientation = 2;
        }
        else if ( landscapeLeft.contains( orientationThreshold ) )
        {
            mOrientation = 2;
        }
        else if ( portrait.contains( orientationThreshold ) )
        {
            mOrientation = 1;
        }
        else
        {
            // Any angle outside the three narrow bands, such as a diagonal tilt, sets 0, so
            // passing through one counts as a change.
            mOrientation = 0;
        }

        // The orientation is always tracked, but listeners only hear of changes while the device is upright enough
        if ( previousOrientation != mOrientation && rotationOK )
        {
            notifyListeners();
        }
    }

    @Override
    public void removeOrientationChangeListener( final OrientationChangeListener listener )
    {
        if ( mListeners.contains( listener ) )
        {
            mListeners.remove( listener );

            // Removing the last listener unregisters the sensor, so no readings are processed
            // while nobody listens.
            if ( mListeners.size() == 0 )
            {
                disableSensor();
            }
        }
    }
}
