/*
 * Dagger members injector for SBReceiptListActivity that sets a BackgroundDetector, a
 * NetworkReachability and a SessionStore. The inherited fields are filled through the base
 * classes' injectors, LifecycleExposedActivity first and then SBBaseActivity. One SessionStore
 * provider feeds two fields: the mSessionStore inherited from SBBaseActivity and the activity's
 * own sessionStore, so changing one binding changes both.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBReceiptListActivity_MembersInjector implements MembersInjector<SBReceiptListActivity> {
    private final Provider<BackgroundDetector> mBackgroundDetectorProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityProvider;
    private final Provider<SessionStore> mSessionStoreAndSessionStoreProvider;

    public SBReceiptListActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetector, Provider<NetworkReachability> mNetworkReachability, Provider<SessionStore> mSessionStoreAndSessionStore) {
        this.mBackgroundDetectorProvider = mBackgroundDetector;
        this.mNetworkReachabilityProvider = mNetworkReachability;
        this.mSessionStoreAndSessionStoreProvider = mSessionStoreAndSessionStore;
    }

    public static MembersInjector<SBReceiptListActivity> create(Provider<BackgroundDetector> mBackgroundDetector, Provider<NetworkReachability> mNetworkReachability, Provider<SessionStore> mSessionStoreAndSessionStore) {
        return new SBReceiptListActivity_MembersInjector(mBackgroundDetector, mNetworkReachability, mSessionStoreAndSessionStore);
    }

    /**
     * get() is called separately for the two session-store fields, so mSessionStore and
     * sessionStore hold the same object only when the provider returns the same instance each
     * time; otherwise the activity ends up with two separate stores.
     */
    public void injectMembers(SBReceiptListActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreAndSessionStoreProvider.get());
        injectSessionStore(instance, this.mSessionStoreAndSessionStoreProvider.get());
    }

    /**
     * Writes the activity's own sessionStore field, distinct from the inherited mSessionStore, and
     * needs that field visible from this package.
     */
    public static void injectSessionStore(SBReceiptListActivity instance, SessionStore sessionStore) {
        instance.sessionStore = sessionStore;
    }
}
