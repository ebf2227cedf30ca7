/*
 * Dagger MembersInjector that fills the @Inject fields of SBExportDialogActivity. It holds one
 * Provider per dependency and, in injectMembers, passes the base-class dependencies to the base
 * injectors before setting the activity's own export provider and analytics tracker. Each
 * provider's get is called once per injection, and the static inject methods write the public
 * fields directly.
 */
package com.priverio.ui.receipt.controllers.exports;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBExportDialogActivity_MembersInjector implements MembersInjector<SBExportDialogActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<ExportsDataProvider> mExportsDataProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  public SBExportDialogActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<ExportsDataProvider> mExportsDataProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mExportsDataProvider = mExportsDataProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  /**
   * Factory equivalent to the constructor; the arguments must come in the same order as the
   * constructor's.
   */
  public static MembersInjector<SBExportDialogActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<ExportsDataProvider> mExportsDataProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new SBExportDialogActivity_MembersInjector(
        mBackgroundDetectorProvider,
        mNetworkReachabilityProvider,
        mSessionStoreProvider,
        mExportsDataProvider,
        mAnalyticsTrackerProvider);
  }

  /**
   * Base-class fields are filled before the subclass fields: first the lifecycle base, then
   * SBBaseActivity, then this activity.
   */
  @Override
  public void injectMembers(SBExportDialogActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(
        instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(
        instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(
        instance, mSessionStoreProvider.get());
    injectMExportsDataProvider(instance, mExportsDataProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  /**
   * Assigns the field directly, which requires mExportsDataProvider to stay non-private in the
   * activity.
   */
  public static void injectMExportsDataProvider(
      SBExportDialogActivity instance, ExportsDataProvider mExportsDataProvider) {
    instance.mExportsDataProvider = mExportsDataProvider;
  }

  public static void injectMAnalyticsTracker(
      SBExportDialogActivity instance, AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
