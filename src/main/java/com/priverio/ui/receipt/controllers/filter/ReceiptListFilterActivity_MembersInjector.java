/*
 * Dagger uses this to fill a ReceiptListFilterActivity's fields from four providers. On each
 * injectMembers call it takes one value from each provider. The background detector, network
 * reachability and base session store are set through the base classes' own injectors, and then
 * the activity's own mSessionStore is set from a separate provider. create builds the same
 * injector as the constructor does.
 */
package com.priverio.ui.receipt.controllers.filter;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a ReceiptListFilterActivity, the base-class ones included.
 */
public final class ReceiptListFilterActivity_MembersInjector implements MembersInjector<ReceiptListFilterActivity> {
    private final Provider<BackgroundDetector> mBackgroundDetectorBaseProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityBaseProvider;
    private final Provider<SessionStore> mSessionStoreBaseProvider;
    /**
     * A second SessionStore provider, separate from the base one, feeds this class's own field.
     */
    private final Provider<SessionStore> mSessionStoreProvider;

    public ReceiptListFilterActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<SessionStore> mSessionStoreProvider) {
        this.mBackgroundDetectorBaseProvider = mBackgroundDetectorBaseProvider;
        this.mNetworkReachabilityBaseProvider = mNetworkReachabilityBaseProvider;
        this.mSessionStoreBaseProvider = mSessionStoreBaseProvider;
        this.mSessionStoreProvider = mSessionStoreProvider;
    }

    public static MembersInjector<ReceiptListFilterActivity> create(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<SessionStore> mSessionStoreProvider) {
        return new ReceiptListFilterActivity_MembersInjector(mBackgroundDetectorBaseProvider, mNetworkReachabilityBaseProvider, mSessionStoreBaseProvider, mSessionStoreProvider);
    }

    /**
     * Base-class fields are set first and this class's field last. Each get() asks its provider
     * for a value at that moment.
     */
    @Override
    public void injectMembers(ReceiptListFilterActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreBaseProvider.get());
        injectMSessionStore(instance, this.mSessionStoreProvider.get());
    }

    /**
     * Static, so it can assign the field without an injector instance.
     */
    public static void injectMSessionStore(ReceiptListFilterActivity instance, SessionStore mSessionStore) {
        instance.mSessionStore = mSessionStore;
    }
}
