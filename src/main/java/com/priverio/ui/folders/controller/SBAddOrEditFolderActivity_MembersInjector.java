/*
 * Dagger members injector for SBAddOrEditFolderActivity. It holds one provider per dependency, and
 * create builds an injector from five of them. injectMembers fills the fields of the base classes
 * first and then the activity's own fields, while each static inject method sets a single field
 * from a value passed in.
 */
package com.priverio.ui.folders.controller;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

public final class SBAddOrEditFolderActivity_MembersInjector implements MembersInjector<SBAddOrEditFolderActivity> {
  /**
   * Five providers, one per dependency. The session store provider feeds two fields.
   */
  private final javax.inject.Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final javax.inject.Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final javax.inject.Provider<SessionStore> mSessionStoreProvider;

  private final javax.inject.Provider<FolderDataProvider> mFolderDataProvider;

  private final javax.inject.Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  public SBAddOrEditFolderActivity_MembersInjector(
      javax.inject.Provider<BackgroundDetector> mBackgroundDetectorProvider,
      javax.inject.Provider<NetworkReachability> mNetworkReachabilityProvider,
      javax.inject.Provider<SessionStore> mSessionStoreProvider,
      javax.inject.Provider<FolderDataProvider> mFolderDataProvider,
      javax.inject.Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mFolderDataProvider = mFolderDataProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  public static MembersInjector<SBAddOrEditFolderActivity> create(
      javax.inject.Provider<BackgroundDetector> mBackgroundDetectorProvider,
      javax.inject.Provider<NetworkReachability> mNetworkReachabilityProvider,
      javax.inject.Provider<SessionStore> mSessionStoreProvider,
      javax.inject.Provider<FolderDataProvider> mFolderDataProvider,
      javax.inject.Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new SBAddOrEditFolderActivity_MembersInjector(
        mBackgroundDetectorProvider,
        mNetworkReachabilityProvider,
        mSessionStoreProvider,
        mFolderDataProvider,
        mAnalyticsTrackerProvider);
  }

  /**
   * Sets the public field directly from the given value, with no provider involved.
   */
  public static void injectMAnalyticsTracker(SBAddOrEditFolderActivity instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }

  public static void injectMFolderDataProvider(SBAddOrEditFolderActivity instance,
      FolderDataProvider mFolderDataProvider) {
    instance.mFolderDataProvider = mFolderDataProvider;
  }

  public static void injectMSessionStore(SBAddOrEditFolderActivity instance,
      SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }

  @Override
  public void injectMembers(SBAddOrEditFolderActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    instance.mFolderDataProvider = mFolderDataProvider.get();
    instance.mSessionStore = mSessionStoreProvider.get();
    instance.mAnalyticsTracker = mAnalyticsTrackerProvider.get();
  }
}
