package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import k.a;

/**
 * Sets the fields of DisplayToolbarActivity and its base classes; BarcodeActivity's injector calls
 * injectMImageRetriever from here.
 */
public final class DisplayToolbarActivity_MembersInjector implements a<DisplayToolbarActivity> {
    private final o.a.a<BackgroundDetector> mBackgroundDetectorProvider;
    private final o.a.a<NetworkReachability> mNetworkReachabilityProvider;
    private final o.a.a<SessionStore> mSessionStoreProvider;
    private final o.a.a<ImageRetriever> mImageRetrieverProvider;

    public DisplayToolbarActivity_MembersInjector(o.a.a<BackgroundDetector> backgroundDetectorProvider, o.a.a<NetworkReachability> networkReachabilityProvider, o.a.a<SessionStore> sessionStoreProvider, o.a.a<ImageRetriever> imageRetrieverProvider) {
        this.mBackgroundDetectorProvider = backgroundDetectorProvider;
        this.mNetworkReachabilityProvider = networkReachabilityProvider;
        this.mSessionStoreProvider = sessionStoreProvider;
        this.mImageRetrieverProvider = imageRetrieverProvider;
    }

    public static a<DisplayToolbarActivity> create(o.a.a<BackgroundDetector> backgroundDetectorProvider, o.a.a<NetworkReachability> networkReachabilityProvider, o.a.a<SessionStore> sessionStoreProvider, o.a.a<ImageRetriever> imageRetrieverProvider) {
        return new DisplayToolbarActivity_MembersInjector(backgroundDetectorProvider, networkReachabilityProvider, sessionStoreProvider, imageRetrieverProvider);
    }

    /**
     * Base-class fields are set first, then this class's own image retriever.
     */
    public void injectMembers(DisplayToolbarActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        injectMImageRetriever(instance, this.mImageRetrieverProvider.get());
    }

    /**
     * mImageRetriever must be set before updateToolbar loads a logo image.
     */
    public static void injectMImageRetriever(DisplayToolbarActivity instance, ImageRetriever mImageRetriever) {
        instance.mImageRetriever = mImageRetriever;
    }
}
