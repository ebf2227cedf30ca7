/*
 * Dagger members injector for SBBaseNetworkPresenterActivity that sets three inherited fields and
 * one own field. The detector, reachability and session store go through the parent injectors'
 * static setters, and the presenter through this class's own setter. Each provider's get is called
 * once per injectMembers call.
 */
package com.priverio.ui.utilities.base;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.core.utility.NetworkPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBBaseNetworkPresenterActivity_MembersInjector implements MembersInjector<SBBaseNetworkPresenterActivity> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  /**
   * Takes the presenter provider last, although its field is declared first. Callers must pass
   * providers in this parameter order.
   */
  public SBBaseNetworkPresenterActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<NetworkPresenter> mNetworkPresenterProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
  }

  public static MembersInjector<SBBaseNetworkPresenterActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<NetworkPresenter> mNetworkPresenterProvider) {
    return new SBBaseNetworkPresenterActivity_MembersInjector(
        mBackgroundDetectorProvider,
        mNetworkReachabilityProvider,
        mSessionStoreProvider,
        mNetworkPresenterProvider);
  }

  @Override
  public void injectMembers(SBBaseNetworkPresenterActivity instance) {
    // Fields are set down the class hierarchy, from LifecycleExposedActivity to this class,
    // reusing the code paths used when the parents are injected on their own.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(
        instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(
        instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMNetworkPresenter(instance, mNetworkPresenterProvider.get());
  }

  /**
   * Public static like the parent setters; it only assigns the field.
   */
  public static void injectMNetworkPresenter(
      SBBaseNetworkPresenterActivity instance, NetworkPresenter mNetworkPresenter) {
    instance.mNetworkPresenter = mNetworkPresenter;
  }
}
