package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.classinjection.interfaces.OrientationSensor;
import com.priverio.ui.classinjection.interfaces.VisualBrightness;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import k.a;

/**
 * Sets the injected fields on BarcodeActivity, including those declared in its superclasses.
 */
public final class BarcodeActivity_MembersInjector implements a<BarcodeActivity> {
    private final o.a.a<BackgroundDetector> mBackgroundDetectorProvider;
    private final o.a.a<NetworkReachability> mNetworkReachabilityProvider;
    private final o.a.a<SessionStore> mSessionStoreProvider;
    private final o.a.a<ImageRetriever> mImageRetrieverProvider;
    private final o.a.a<OrientationSensor> mOrientationSensorProvider;
    private final o.a.a<VisualBrightness> mBrightnessProvider;

    public BarcodeActivity_MembersInjector(o.a.a<BackgroundDetector> backgroundDetectorProvider, o.a.a<NetworkReachability> networkReachabilityProvider, o.a.a<SessionStore> sessionStoreProvider, o.a.a<ImageRetriever> imageRetrieverProvider, o.a.a<OrientationSensor> orientationSensorProvider, o.a.a<VisualBrightness> brightnessProvider) {
        this.mBackgroundDetectorProvider = backgroundDetectorProvider;
        this.mNetworkReachabilityProvider = networkReachabilityProvider;
        this.mSessionStoreProvider = sessionStoreProvider;
        this.mImageRetrieverProvider = imageRetrieverProvider;
        this.mOrientationSensorProvider = orientationSensorProvider;
        this.mBrightnessProvider = brightnessProvider;
    }

    public static a<BarcodeActivity> create(o.a.a<BackgroundDetector> backgroundDetectorProvider, o.a.a<NetworkReachability> networkReachabilityProvider, o.a.a<SessionStore> sessionStoreProvider, o.a.a<ImageRetriever> imageRetrieverProvider, o.a.a<OrientationSensor> orientationSensorProvider, o.a.a<VisualBrightness> brightnessProvider) {
        return new BarcodeActivity_MembersInjector(backgroundDetectorProvider, networkReachabilityProvider, sessionStoreProvider, imageRetrieverProvider, orientationSensorProvider, brightnessProvider);
    }

    /**
     * Fields are set in superclass-to-subclass order; each provider is asked for a new value on
     * every call.
     */
    public void injectMembers(BarcodeActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        // Reuses DisplayToolbarActivity's injector for the field that class declares, keeping one
        // assignment path.
        DisplayToolbarActivity_MembersInjector.injectMImageRetriever(instance, this.mImageRetrieverProvider.get());
        injectMOrientationSensor(instance, this.mOrientationSensorProvider.get());
        injectMBrightness(instance, this.mBrightnessProvider.get());
    }

    /**
     * Direct field writes need the target field to be non-private, which is why mOrientationSensor
     * and mBrightness are public.
     */
    public static void injectMOrientationSensor(BarcodeActivity instance, OrientationSensor mOrientationSensor) {
        instance.mOrientationSensor = mOrientationSensor;
    }

    public static void injectMBrightness(BarcodeActivity instance, VisualBrightness mBrightness) {
        instance.mBrightness = mBrightness;
    }
}
