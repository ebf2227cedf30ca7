package com.priverio.ui.classinjection;

import android.content.Context;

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
public class UiModule {
    /**
     * One sensor per UiComponent. It is built with the core-scoped Context.
     */
    @MainComponentScope
    public OrientationSensor providesOrientationSensor(@CoreScope Context context) {
        return new AccelerometerSensorImpl(context);
    }

    /**
     * One policy per UiComponent, built from the core-scoped Context.
     */
    @MainComponentScope
    public ScreenSizePolicy providesScreenSizePolicy(@CoreScope Context context) {
        return new ScreenSizePolicyImpl(context);
    }

    /**
     * Needs no Context. It is still scoped to a single instance per UiComponent.
     */
    @MainComponentScope
    public VisualBrightness providesVisualBrightness() {
        return new VisualBrightnessImpl();
    }
}
