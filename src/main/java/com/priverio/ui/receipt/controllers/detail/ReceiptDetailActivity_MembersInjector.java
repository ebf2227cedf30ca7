/*
 * Fills the injected fields of a ReceiptDetailActivity from six providers kept since construction.
 * injectMembers works from the top of the class hierarchy down. It sets the background detector
 * through the LifecycleExposedActivity injector, network reachability and session store through
 * the SBBaseActivity injector, and the image retriever through the DisplayToolbarActivity
 * injector. It finishes with the analytics tracker, session and receipt repository declared on
 * this activity. The session store provider feeds two of these fields.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptDetailActivity_MembersInjector implements MembersInjector<ReceiptDetailActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<ImageRetriever> mImageRetrieverProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  private final Provider<ReceiptRepository> mReceiptRepositoryProvider;

  public ReceiptDetailActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider, Provider<ImageRetriever> mImageRetrieverProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mImageRetrieverProvider = mImageRetrieverProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
    this.mReceiptRepositoryProvider = mReceiptRepositoryProvider;
  }

  public static MembersInjector<ReceiptDetailActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider, Provider<ImageRetriever> mImageRetrieverProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    return new ReceiptDetailActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mImageRetrieverProvider, mAnalyticsTrackerProvider, mReceiptRepositoryProvider);
  }

  /**
   * Seven assignments come from six providers. The session store provider is asked twice, once for
   * the base-class mSessionStore and once for mSession, and the two calls may or may not yield the
   * same object, depending on how that provider is bound.
   */
  public void injectMembers(ReceiptDetailActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    // No local setter exists for the image retriever, so it is assigned with the
    // DisplayToolbarActivity injector's static method.
    DisplayToolbarActivity_MembersInjector.injectMImageRetriever(instance, mImageRetrieverProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
    // Reuses mSessionStoreProvider because mSession has no provider of its own, so changing the
    // session store binding changes both fields.
    injectMSession(instance, mSessionStoreProvider.get());
    injectMReceiptRepository(instance, mReceiptRepositoryProvider.get());
  }

  public static void injectMAnalyticsTracker(ReceiptDetailActivity instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }

  /**
   * Takes the value as given, which lets a caller pass the same session store already set on the
   * base-class field.
   */
  public static void injectMSession(ReceiptDetailActivity instance, SessionStore mSession) {
    instance.mSession = mSession;
  }

  public static void injectMReceiptRepository(ReceiptDetailActivity instance,
      ReceiptRepository mReceiptRepository) {
    instance.mReceiptRepository = mReceiptRepository;
  }
}
