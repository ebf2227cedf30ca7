/*
 * Fills the six dependency fields of an EditReceiptActivity from Dagger providers. create or the
 * constructor captures the providers, and injectMembers, given an existing activity, calls get
 * once on each provider and assigns the result. The background detector goes into the field
 * declared by LifecycleExposedActivity, and the reachability and session store into those of
 * SBBaseActivity, each through that class's injector. The screen size policy, analytics tracker
 * and receipt repository are written to the activity's own fields by the static helpers here.
 */
package com.priverio.ui.receipt.controllers.editreceipt;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.classinjection.interfaces.ScreenSizePolicy;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditReceiptActivity_MembersInjector implements MembersInjector<EditReceiptActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<ScreenSizePolicy> mScreenSizePolicyProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  private final Provider<ReceiptRepository> mReceiptRepositoryProvider;

  public EditReceiptActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<ScreenSizePolicy> mScreenSizePolicyProvider, Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mScreenSizePolicyProvider = mScreenSizePolicyProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
    this.mReceiptRepositoryProvider = mReceiptRepositoryProvider;
  }

  public static MembersInjector<EditReceiptActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<ScreenSizePolicy> mScreenSizePolicyProvider, Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    return new EditReceiptActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mScreenSizePolicyProvider, mAnalyticsTrackerProvider, mReceiptRepositoryProvider);
  }

  /**
   * Each static helper writes straight into the named field, so those fields on
   * EditReceiptActivity must stay non-private and visible in this package; the helpers need no
   * injector instance.
   */
  public static void injectMAnalyticsTracker(EditReceiptActivity instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }

  public static void injectMReceiptRepository(EditReceiptActivity instance,
      ReceiptRepository mReceiptRepository) {
    instance.mReceiptRepository = mReceiptRepository;
  }

  public static void injectMScreenSizePolicy(EditReceiptActivity instance,
      ScreenSizePolicy mScreenSizePolicy) {
    instance.mScreenSizePolicy = mScreenSizePolicy;
  }

  /**
   * Must be given an activity object that already exists; every call queries all six providers
   * again and overwrites any value the fields held.
   */
  @Override
  public void injectMembers(EditReceiptActivity instance) {
    // Base-class fields are set first, then the activity's own fields, in the same order in which
    // the providers are listed.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMScreenSizePolicy(instance, mScreenSizePolicyProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
    injectMReceiptRepository(instance, mReceiptRepositoryProvider.get());
  }
}
