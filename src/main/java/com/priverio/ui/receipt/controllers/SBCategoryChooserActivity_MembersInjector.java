/*
 * Dagger members injector that fills five dependencies into an SBCategoryChooserActivity. It keeps
 * one Provider per dependency from construction and, in injectMembers, calls get() on each once,
 * so whether two activities share an instance depends only on what each provider returns. The
 * fields declared by the activity's base classes are filled through those classes' own injectors,
 * and only its own two fields are filled by the static helpers at the bottom.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBCategoryChooserActivity_MembersInjector implements MembersInjector<SBCategoryChooserActivity> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<LookupsDataProvider> lookupsDataProvider;
    private final Provider<BackgroundDetector> mBackgroundDetectorProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityProvider;
    private final Provider<SessionStore> mSessionStoreProvider;

    /**
     * The parameter order (detector, reachability, session, analytics, lookups) differs from the
     * field declaration order, and create passes arguments in this same order, so any caller must
     * match it.
     */
    public SBCategoryChooserActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetector, Provider<NetworkReachability> mNetworkReachability, Provider<SessionStore> mSessionStore, Provider<AnalyticsTracker> analyticsTracker, Provider<LookupsDataProvider> lookupsDataProvider) {
        this.mBackgroundDetectorProvider = mBackgroundDetector;
        this.mNetworkReachabilityProvider = mNetworkReachability;
        this.mSessionStoreProvider = mSessionStore;
        this.analyticsTrackerProvider = analyticsTracker;
        this.lookupsDataProvider = lookupsDataProvider;
    }

    public static MembersInjector<SBCategoryChooserActivity> create(Provider<BackgroundDetector> mBackgroundDetector, Provider<NetworkReachability> mNetworkReachability, Provider<SessionStore> mSessionStore, Provider<AnalyticsTracker> analyticsTracker, Provider<LookupsDataProvider> lookupsDataProvider) {
        return new SBCategoryChooserActivity_MembersInjector(mBackgroundDetector, mNetworkReachability, mSessionStore, analyticsTracker, lookupsDataProvider);
    }

    /**
     * Base-class fields are set first, LifecycleExposedActivity then SBBaseActivity, and the
     * activity's own fields last, so by the time analyticsTracker and lookupsDataProvider are set
     * the inherited services are already present.
     */
    public void injectMembers(SBCategoryChooserActivity instance) {
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreProvider.get());
        injectAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
        injectLookupsDataProvider(instance, this.lookupsDataProvider.get());
    }

    /**
     * Static and public so that other generated code can inject this one field without a provider;
     * it writes the field directly, which only compiles while analyticsTracker stays non-private
     * and visible from this package.
     */
    public static void injectAnalyticsTracker(SBCategoryChooserActivity instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectLookupsDataProvider(SBCategoryChooserActivity instance, LookupsDataProvider lookupsDataProvider) {
        instance.lookupsDataProvider = lookupsDataProvider;
    }
}
