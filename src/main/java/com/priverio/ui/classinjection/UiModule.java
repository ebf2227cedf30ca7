/*
 * Dagger module that binds three UI helper interfaces to fixed implementation classes.
 * OrientationSensor and ScreenSizePolicy are built from the Context annotated @CoreScope;
 * VisualBrightness needs no Context.
 */
package com.priverio.ui.classinjection;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import com.priverio.core.CoreScope;
import com.priverio.ui.classinjection.implementations.AccelerometerSensorImpl;
import com.priverio.ui.classinjection.implementations.ScreenSizePolicyImpl;
import com.priverio.ui.classinjection.implementations.VisualBrightnessImpl;
import com.priverio.ui.classinjection.interfaces.OrientationSensor;
import com.priverio.ui.classinjection.interfaces.ScreenSizePolicy;
import com.priverio.ui.classinjection.interfaces.VisualBrightness;

/**
 * Provides context-dependent helper interfaces to the UI Module
 */
@Module
public class UiModule {
    @MainComponentScope
    @Provides
    public OrientationSensor providesOrientationSensor(@CoreScope Context context) {
        return new AccelerometerSensorImpl(context);
    }

    @MainComponentScope
    @Provides
    public ScreenSizePolicy providesScreenSizePolicy(@CoreScope Context context) {
        return new ScreenSizePolicyImpl(context);
    }

    @MainComponentScope
    @Provides
    public VisualBrightness providesVisualBrightness() {
        return new VisualBrightnessImpl();
    }
}
