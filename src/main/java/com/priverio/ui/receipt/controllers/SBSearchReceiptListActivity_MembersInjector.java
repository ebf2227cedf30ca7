/*
 * Fills the search activity's injected fields from five providers. injectMembers calls each
 * provider's get once. It sets four inherited fields through the injectors of three ancestor
 * classes, then sets the analytics tracker with this class's own static setter. Only the tracker
 * setter is defined here; the others live in the ancestor injectors.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseNetworkPresenterActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBSearchReceiptListActivity_MembersInjector
    implements MembersInjector<SBSearchReceiptListActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  /**
   * The constructor only stores the providers; nothing is fetched until injectMembers runs.
   */
  public SBSearchReceiptListActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  public static MembersInjector<SBSearchReceiptListActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new SBSearchReceiptListActivity_MembersInjector(mBackgroundDetectorProvider,
        mNetworkReachabilityProvider,
        mSessionStoreProvider,
        mNetworkPresenterProvider,
        mAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SBSearchReceiptListActivity instance) {
    // The background detector, network reachability, session store and network presenter go to the
    // ancestor classes' fields, and the analytics tracker is set last.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance,
        mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    SBBaseNetworkPresenterActivity_MembersInjector.injectMNetworkPresenter(instance,
        mNetworkPresenterProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  /**
   * Writes the public field directly, so it can also be used without the rest of injectMembers.
   */
  public static void injectMAnalyticsTracker(SBSearchReceiptListActivity instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
