/*
 * Dagger MembersInjector for SBExportDownloadActivity: it fills the three base-class fields
 * through the base injectors, then the activity's own mExportDataProvider. Each Provider's get is
 * called once per injectMembers call. The static injectMExportDataProvider assigns the field
 * directly, so that field must not be private.
 */
package com.priverio.ui.receipt.controllers.exports;

import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBExportDownloadActivity_MembersInjector
    implements MembersInjector<SBExportDownloadActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<ExportsDataProvider> mExportDataProvider;

  public SBExportDownloadActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<ExportsDataProvider> mExportDataProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mExportDataProvider = mExportDataProvider;
  }

  public static MembersInjector<SBExportDownloadActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<ExportsDataProvider> mExportDataProvider) {
    return new SBExportDownloadActivity_MembersInjector(
        mBackgroundDetectorProvider,
        mNetworkReachabilityProvider,
        mSessionStoreProvider,
        mExportDataProvider);
  }

  /**
   * Base-class injectors run first, in the same order as for the other export activity, before the
   * activity's own field is set.
   */
  @Override
  public void injectMembers(SBExportDownloadActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(
        instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(
        instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(
        instance, mSessionStoreProvider.get());
    injectMExportDataProvider(instance, mExportDataProvider.get());
  }

  /**
   * Can be called on its own to set just the export provider, for example on an instance built
   * without the full injector.
   */
  public static void injectMExportDataProvider(
      SBExportDownloadActivity instance, ExportsDataProvider mExportDataProvider) {
    instance.mExportDataProvider = mExportDataProvider;
  }
}
