/*
 * Fills a TaxAndTipsActivity's four dependency fields from Dagger providers. injectMembers, given
 * an existing activity, takes one value from each provider. The background detector is written
 * through LifecycleExposedActivity's injector, and the network reachability and session store
 * through SBBaseActivity's. The receipt repository goes into the activity's own field, set by the
 * static helper here.
 */
package com.priverio.ui.receipt.controllers.editreceipt;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaxAndTipsActivity_MembersInjector implements MembersInjector<TaxAndTipsActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<ReceiptRepository> mReceiptRepositoryProvider;

  /**
   * Stores providers rather than resolved values, so nothing is looked up until injectMembers
   * runs.
   */
  public TaxAndTipsActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mReceiptRepositoryProvider = mReceiptRepositoryProvider;
  }

  public static MembersInjector<TaxAndTipsActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    return new TaxAndTipsActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mReceiptRepositoryProvider);
  }

  /**
   * Direct field write: mReceiptRepository on TaxAndTipsActivity must stay non-private and visible
   * from this package, and no injector instance is needed to call it.
   */
  public static void injectMReceiptRepository(TaxAndTipsActivity instance,
      ReceiptRepository mReceiptRepository) {
    instance.mReceiptRepository = mReceiptRepository;
  }

  /**
   * Repeated calls query every provider again and overwrite all four fields.
   */
  @Override
  public void injectMembers(TaxAndTipsActivity instance) {
    // Inherited fields are set first and the declared field last.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMReceiptRepository(instance, mReceiptRepositoryProvider.get());
  }
}
