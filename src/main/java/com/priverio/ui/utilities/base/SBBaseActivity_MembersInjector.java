/*
 * Dagger members injector for SBBaseActivity. injectMembers sets the inherited mBackgroundDetector
 * through LifecycleExposedActivity_MembersInjector, then mNetworkReachability and mSessionStore
 * through this class's static setters. Each provider's get is called once per injection, and the
 * public static setters are reused by the network presenter activity injector.
 */
package com.priverio.ui.utilities.base;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBBaseActivity_MembersInjector implements MembersInjector<SBBaseActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  public SBBaseActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
  }

  public static MembersInjector<SBBaseActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider) {
    return new SBBaseActivity_MembersInjector(
        mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider);
  }

  @Override
  public void injectMembers(SBBaseActivity instance) {
    // The parent field is set through the parent injector's static setter, the same path used when
    // a plain LifecycleExposedActivity is injected.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(
        instance, mBackgroundDetectorProvider.get());
    injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    injectMSessionStore(instance, mSessionStoreProvider.get());
  }

  /**
   * Only assigns the public field; no check is done on the value.
   */
  public static void injectMNetworkReachability(
      SBBaseActivity instance, NetworkReachability mNetworkReachability) {
    instance.mNetworkReachability = mNetworkReachability;
  }

  public static void injectMSessionStore(SBBaseActivity instance, SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }
}
