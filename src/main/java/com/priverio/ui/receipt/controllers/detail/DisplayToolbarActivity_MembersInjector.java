/*
 * Dagger members injector for DisplayToolbarActivity. It keeps four providers, and on
 * injectMembers it fetches one value from each: it assigns the inherited LifecycleExposedActivity
 * and SBBaseActivity fields through their injectors, then sets mImageRetriever. Its static
 * injectMImageRetriever is also used by the BarcodeActivity injector, so the field is set the same
 * way for that subclass.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

public final class DisplayToolbarActivity_MembersInjector implements MembersInjector<DisplayToolbarActivity> {
    private final javax.inject.Provider<BackgroundDetector> mBackgroundDetectorProvider;
    private final javax.inject.Provider<NetworkReachability> mNetworkReachabilityProvider;
    private final javax.inject.Provider<SessionStore> mSessionStoreProvider;
    private final javax.inject.Provider<ImageRetriever> mImageRetrieverProvider;

    public DisplayToolbarActivity_MembersInjector(javax.inject.Provider<BackgroundDetector> backgroundDetectorProvider, javax.inject.Provider<NetworkReachability> networkReachabilityProvider, javax.inject.Provider<SessionStore> sessionStoreProvider, javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        this.mBackgroundDetectorProvider = backgroundDetectorProvider;
        this.mNetworkReachabilityProvider = networkReachabilityProvider;
        this.mSessionStoreProvider = sessionStoreProvider;
        this.mImageRetrieverProvider = imageRetrieverProvider;
    }

    public static MembersInjector<DisplayToolbarActivity> create(javax.inject.Provider<BackgroundDetector> backgroundDetectorProvider, javax.inject.Provider<NetworkReachability> networkReachabilityProvider, javax.inject.Provider<SessionStore> sessionStoreProvider, javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        return new DisplayToolbarActivity_MembersInjector(backgroundDetectorProvider, networkReachabilityProvider, sessionStoreProvider, imageRetrieverProvider);
    }

    /**
     * Base class fields are filled first, then this class's own field; each call fetches values
     * from the providers at that moment.
     */
    public void injectMembers(DisplayToolbarActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        injectMImageRetriever(instance, this.mImageRetrieverProvider.get());
    }

    /**
     * Plain field assignment with no checks. updateToolbar needs this field set before it loads a
     * logo.
     */
    public static void injectMImageRetriever(DisplayToolbarActivity instance, ImageRetriever mImageRetriever) {
        instance.mImageRetriever = mImageRetriever;
    }
}
