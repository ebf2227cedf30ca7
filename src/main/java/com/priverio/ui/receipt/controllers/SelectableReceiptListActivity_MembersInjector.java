/*
 * Dagger members injector for SelectableReceiptListActivity, filling fields declared in two base
 * classes and in the activity itself. injectMembers sets the background detector through the
 * LifecycleExposedActivity injector. It then sets network reachability and the session store
 * through the SBBaseActivity injector. Last, it sets the activity's own sessionStore field.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectableReceiptListActivity_MembersInjector implements MembersInjector<SelectableReceiptListActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  /**
   * One provider serves two fields: the base class session store and the activity's sessionStore.
   */
  private final Provider<SessionStore> mSessionStoreAndSessionStoreProvider;

  public SelectableReceiptListActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreAndSessionStoreProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreAndSessionStoreProvider = mSessionStoreAndSessionStoreProvider;
  }

  public static MembersInjector<SelectableReceiptListActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreAndSessionStoreProvider) {
    return new SelectableReceiptListActivity_MembersInjector(
        mBackgroundDetectorProvider,
        mNetworkReachabilityProvider,
        mSessionStoreAndSessionStoreProvider);
  }

  @Override
  public void injectMembers(SelectableReceiptListActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(
        instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    // get() is called once per field, so the two fields hold the same instance only if the
    // provider hands back a shared one.
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreAndSessionStoreProvider.get());
    instance.sessionStore = mSessionStoreAndSessionStoreProvider.get();
  }

  /**
   * Sets only the activity's own field and leaves the base class session store alone.
   */
  public static void injectSessionStore(
      SelectableReceiptListActivity instance, SessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }
}
