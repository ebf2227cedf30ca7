/*
 * Fills a CurrencyChooserActivity from four javax.inject Providers. The three fields of its base
 * activity classes are set through their own injectors, then mLookupsDataProvider through the
 * static setter here. The constructor and create only keep the providers; each time injectMembers
 * runs it fetches values with get, base fields first.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a CurrencyChooserActivity, the base-class ones included.
 */
public final class CurrencyChooserActivity_MembersInjector implements MembersInjector<CurrencyChooserActivity> {
    private final Provider<BackgroundDetector> mBackgroundDetectorProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityProvider;
    private final Provider<SessionStore> mSessionStoreProvider;
    private final Provider<LookupsDataProvider> mLookupsDataProviderProvider;

    /**
     * The parameter names lack the Provider suffix, but each one is a provider; they map one to
     * one, in order, onto the fields.
     */
    public CurrencyChooserActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetector, Provider<NetworkReachability> mNetworkReachability, Provider<SessionStore> mSessionStore, Provider<LookupsDataProvider> mLookupsDataProvider) {
        this.mBackgroundDetectorProvider = mBackgroundDetector;
        this.mNetworkReachabilityProvider = mNetworkReachability;
        this.mSessionStoreProvider = mSessionStore;
        this.mLookupsDataProviderProvider = mLookupsDataProvider;
    }

    public static MembersInjector<CurrencyChooserActivity> create(Provider<BackgroundDetector> mBackgroundDetector, Provider<NetworkReachability> mNetworkReachability, Provider<SessionStore> mSessionStore, Provider<LookupsDataProvider> mLookupsDataProvider) {
        return new CurrencyChooserActivity_MembersInjector(mBackgroundDetector, mNetworkReachability, mSessionStore, mLookupsDataProvider);
    }

    @Override
    public void injectMembers(CurrencyChooserActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        injectMLookupsDataProvider(instance, this.mLookupsDataProviderProvider.get());
    }

    /**
     * Assigns the Kotlin property's backing field directly, which works only while
     * mLookupsDataProvider stays non-private on the activity.
     */
    public static void injectMLookupsDataProvider(CurrencyChooserActivity instance, LookupsDataProvider mLookupsDataProvider) {
        instance.mLookupsDataProvider = mLookupsDataProvider;
    }
}
