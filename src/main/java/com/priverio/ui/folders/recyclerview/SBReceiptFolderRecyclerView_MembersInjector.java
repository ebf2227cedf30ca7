/*
 * Injects the four public dependency fields of SBReceiptFolderRecyclerView through Dagger's
 * MembersInjector contract. It holds one Provider per field; injectMembers pulls a value from each
 * and writes it into the instance through the static inject methods. The view builds its adapter
 * from mNetworkReachability, and its load, sort and click paths read the other three fields, so
 * each field must be set before the view uses it.
 */
package com.priverio.ui.folders.recyclerview;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SBReceiptFolderRecyclerView_MembersInjector implements MembersInjector<SBReceiptFolderRecyclerView> {
  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<FolderDataProvider> mFolderDataProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  public SBReceiptFolderRecyclerView_MembersInjector(
      Provider<NetworkReachability> mNetworkReachabilityProvider,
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
  public static MembersInjector<SBReceiptFolderRecyclerView> create(
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<FolderDataProvider> mFolderDataProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new SBReceiptFolderRecyclerView_MembersInjector(mNetworkReachabilityProvider, mFolderDataProvider, mSessionStoreProvider, mAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SBReceiptFolderRecyclerView instance) {
    // Fields are filled in declaration order, with one get call per provider for each injected
    // view.
    injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    injectMFolderDataProvider(instance, mFolderDataProvider.get());
    injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  public static void injectMNetworkReachability(SBReceiptFolderRecyclerView instance,
      NetworkReachability mNetworkReachability) {
    // A plain field write with no null check. It compiles only because the view's field is not
    // private and this class shares its package.
    instance.mNetworkReachability = mNetworkReachability;
  }

  public static void injectMFolderDataProvider(SBReceiptFolderRecyclerView instance,
      FolderDataProvider mFolderDataProvider) {
    instance.mFolderDataProvider = mFolderDataProvider;
  }

  public static void injectMSessionStore(SBReceiptFolderRecyclerView instance,
      SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }

  public static void injectMAnalyticsTracker(SBReceiptFolderRecyclerView instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
