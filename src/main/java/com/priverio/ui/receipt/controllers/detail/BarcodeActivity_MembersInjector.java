/*
 * Dagger members injector that fills the injected fields of BarcodeActivity, including the ones it
 * inherits. It holds one Provider per dependency. injectMembers asks each provider for a value at
 * call time and assigns it: inherited fields go through the injectors of LifecycleExposedActivity,
 * SBBaseActivity and DisplayToolbarActivity, then the two fields declared on BarcodeActivity go
 * through the static methods here. Those static methods can also be called on their own to set a
 * single field.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.classinjection.interfaces.OrientationSensor;
import com.priverio.ui.classinjection.interfaces.VisualBrightness;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

/**
 * Providers are stored rather than values, so each injectMembers call fetches its results from
 * them at that moment.
 */
public final class BarcodeActivity_MembersInjector implements MembersInjector<BarcodeActivity> {
    private final javax.inject.Provider<BackgroundDetector> mBackgroundDetectorProvider;
    private final javax.inject.Provider<NetworkReachability> mNetworkReachabilityProvider;
    private final javax.inject.Provider<SessionStore> mSessionStoreProvider;
    private final javax.inject.Provider<ImageRetriever> mImageRetrieverProvider;
    private final javax.inject.Provider<OrientationSensor> mOrientationSensorProvider;
    private final javax.inject.Provider<VisualBrightness> mBrightnessProvider;

    public BarcodeActivity_MembersInjector(javax.inject.Provider<BackgroundDetector> backgroundDetectorProvider, javax.inject.Provider<NetworkReachability> networkReachabilityProvider, javax.inject.Provider<SessionStore> sessionStoreProvider, javax.inject.Provider<ImageRetriever> imageRetrieverProvider, javax.inject.Provider<OrientationSensor> orientationSensorProvider, javax.inject.Provider<VisualBrightness> brightnessProvider) {
        this.mBackgroundDetectorProvider = backgroundDetectorProvider;
        this.mNetworkReachabilityProvider = networkReachabilityProvider;
        this.mSessionStoreProvider = sessionStoreProvider;
        this.mImageRetrieverProvider = imageRetrieverProvider;
        this.mOrientationSensorProvider = orientationSensorProvider;
        this.mBrightnessProvider = brightnessProvider;
    }

    /**
     * Static factory, equivalent to calling the constructor with the same providers in the same
     * order.
     */
    public static MembersInjector<BarcodeActivity> create(javax.inject.Provider<BackgroundDetector> backgroundDetectorProvider, javax.inject.Provider<NetworkReachability> networkReachabilityProvider, javax.inject.Provider<SessionStore> sessionStoreProvider, javax.inject.Provider<ImageRetriever> imageRetrieverProvider, javax.inject.Provider<OrientationSensor> orientationSensorProvider, javax.inject.Provider<VisualBrightness> brightnessProvider) {
        return new BarcodeActivity_MembersInjector(backgroundDetectorProvider, networkReachabilityProvider, sessionStoreProvider, imageRetrieverProvider, orientationSensorProvider, brightnessProvider);
    }

    /**
     * Assigns fields from the topmost base class down to BarcodeActivity itself. After this call
     * mOrientationSensor and mBrightness are set, and onSafeCreate relies on that before it calls
     * setBrightness.
     */
    public void injectMembers(BarcodeActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        DisplayToolbarActivity_MembersInjector.injectMImageRetriever(instance, this.mImageRetrieverProvider.get());
        injectMOrientationSensor(instance, this.mOrientationSensorProvider.get());
        injectMBrightness(instance, this.mBrightnessProvider.get());
    }

    /**
     * Assigns the field directly with no checks, so whatever the provider returned is stored as
     * is.
     */
    public static void injectMOrientationSensor(BarcodeActivity instance, OrientationSensor mOrientationSensor) {
        instance.mOrientationSensor = mOrientationSensor;
    }

    public static void injectMBrightness(BarcodeActivity instance, VisualBrightness mBrightness) {
        instance.mBrightness = mBrightness;
    }
}
