/*
 * Fills the receipt list fragment's injected fields from five providers. injectMembers calls each
 * provider's get once per call. It hands the network presenter to the base fragment's injector and
 * assigns the other four through this class's static setters. Each setter writes one public field
 * directly, so a field can be set on its own, for example in a test.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBReceiptListFragment_MembersInjector
    implements MembersInjector<SBReceiptListFragment> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<PersistentReceiptCache> mPersistentReceiptCacheProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  /**
   * Providers are stored as given and are only queried when injectMembers runs, not at
   * construction.
   */
  public SBReceiptListFragment_MembersInjector(Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<PersistentReceiptCache> mPersistentReceiptCacheProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.mPersistentReceiptCacheProvider = mPersistentReceiptCacheProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, returning the fragment-typed
   * MembersInjector interface.
   */
  public static MembersInjector<SBReceiptListFragment> create(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<PersistentReceiptCache> mPersistentReceiptCacheProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new SBReceiptListFragment_MembersInjector(mNetworkPresenterProvider,
        mPersistentReceiptCacheProvider,
        mSessionStoreProvider,
        mNetworkReachabilityProvider,
        mAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SBReceiptListFragment instance) {
    // The base class's field is set first, then this class's own four. Whether instances are
    // shared across fragments depends on what each provider's get returns.
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance,
        mNetworkPresenterProvider.get());
    injectMPersistentReceiptCache(instance, mPersistentReceiptCacheProvider.get());
    injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  public static void injectMPersistentReceiptCache(SBReceiptListFragment instance,
      PersistentReceiptCache mPersistentReceiptCache) {
    instance.mPersistentReceiptCache = mPersistentReceiptCache;
  }

  public static void injectMSessionStore(SBReceiptListFragment instance,
      SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }

  public static void injectMNetworkReachability(SBReceiptListFragment instance,
      NetworkReachability mNetworkReachability) {
    instance.mNetworkReachability = mNetworkReachability;
  }

  public static void injectMAnalyticsTracker(SBReceiptListFragment instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
