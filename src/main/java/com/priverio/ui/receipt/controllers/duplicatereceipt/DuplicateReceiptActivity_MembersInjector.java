/*
 * Fills the dependency fields of a DuplicateReceiptActivity from four Dagger providers. create or
 * the constructor captures the providers, and injectMembers is called with an activity that
 * already exists. It pulls one value from each provider and writes it. The background detector
 * goes into the field declared by LifecycleExposedActivity, and the reachability and session store
 * into the fields declared by SBBaseActivity, each through that class's own injector. The receipt
 * repository goes into the activity's own field.
 */
package com.priverio.ui.receipt.controllers.duplicatereceipt;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DuplicateReceiptActivity_MembersInjector implements MembersInjector<DuplicateReceiptActivity> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again for what to
   * assign.
   */
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<ReceiptRepository> mReceiptRepositoryProvider;

  public DuplicateReceiptActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mReceiptRepositoryProvider = mReceiptRepositoryProvider;
  }

  public static MembersInjector<DuplicateReceiptActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<SessionStore> mSessionStoreProvider,
      Provider<ReceiptRepository> mReceiptRepositoryProvider) {
    return new DuplicateReceiptActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mReceiptRepositoryProvider);
  }

  /**
   * Assigns the field directly, so mReceiptRepository must stay non-private and reachable from
   * this package; being static, it needs no injector instance.
   */
  public static void injectMReceiptRepository(DuplicateReceiptActivity instance,
      ReceiptRepository mReceiptRepository) {
    instance.mReceiptRepository = mReceiptRepository;
  }

  @Override
  public void injectMembers(DuplicateReceiptActivity instance) {
    // Inherited fields are filled first through the base classes' static helpers, and the
    // activity's own field last.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMReceiptRepository(instance, mReceiptRepositoryProvider.get());
  }
}
