/*
 * Injects a SelectableFoldersFragment's four dependency fields through Dagger's MembersInjector
 * contract. The constructor, or the equivalent static create factory, stores one javax.inject
 * Provider per dependency. injectMembers then calls get on each Provider and passes the result to
 * the matching static inject method, which writes the fragment field directly. Those static
 * methods can also be called one at a time to set a single field.
 */
package com.priverio.ui.folders.controller;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectableFoldersFragment_MembersInjector implements MembersInjector<SelectableFoldersFragment> {
  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<FolderDataProvider> mFolderDataProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  public SelectableFoldersFragment_MembersInjector(Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<FolderDataProvider> mFolderDataProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mFolderDataProvider = mFolderDataProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  /**
   * Static factory that returns a new injector, equivalent to calling the constructor with the
   * same four providers.
   */
  public static MembersInjector<SelectableFoldersFragment> create(
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<FolderDataProvider> mFolderDataProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new SelectableFoldersFragment_MembersInjector(mNetworkReachabilityProvider, mFolderDataProvider, mSessionStoreProvider, mAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SelectableFoldersFragment instance) {
    // Every injection asks each provider for a value, in the order network, folders, session,
    // analytics. Whether a call returns a fresh or a shared object depends on how that Provider is
    // bound, not on this class.
    injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    injectMFolderDataProvider(instance, mFolderDataProvider.get());
    injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  public static void injectMNetworkReachability(SelectableFoldersFragment instance,
      NetworkReachability mNetworkReachability) {
    // A plain field write with no null check, so a null argument leaves the fragment's field null.
    // The field must be reachable from this package, which is why it cannot be private.
    instance.mNetworkReachability = mNetworkReachability;
  }

  public static void injectMFolderDataProvider(SelectableFoldersFragment instance,
      FolderDataProvider mFolderDataProvider) {
    instance.mFolderDataProvider = mFolderDataProvider;
  }

  public static void injectMSessionStore(SelectableFoldersFragment instance,
      SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }

  public static void injectMAnalyticsTracker(SelectableFoldersFragment instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
