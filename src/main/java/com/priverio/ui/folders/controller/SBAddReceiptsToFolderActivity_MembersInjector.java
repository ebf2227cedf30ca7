/*
 * Fills an SBAddReceiptsToFolderActivity's dependencies from four javax.inject providers captured
 * at construction. injectMembers takes a value from each provider and writes it into the activity.
 * It first uses the injectors for LifecycleExposedActivity and SBBaseActivity, then this class's
 * own static setters. The providers are final and never replaced, so every injection draws from
 * the same four sources.
 */
package com.priverio.ui.folders.controller;

import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBAddReceiptsToFolderActivity_MembersInjector implements MembersInjector<SBAddReceiptsToFolderActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<FolderDataProvider> mFolderDataProvider;

  public SBAddReceiptsToFolderActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<FolderDataProvider> mFolderDataProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mFolderDataProvider = mFolderDataProvider;
  }

  /**
   * Static factory that only wraps the constructor; it returns the MembersInjector interface type,
   * so callers do not depend on this concrete class.
   */
  public static MembersInjector<SBAddReceiptsToFolderActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<FolderDataProvider> mFolderDataProvider) {
    return new SBAddReceiptsToFolderActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mFolderDataProvider);
  }

  @Override
  public void injectMembers(SBAddReceiptsToFolderActivity instance) {
    // Superclass fields are filled before the subclass's own fields, in the order of the class
    // hierarchy.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMFolderDataProvider(instance, mFolderDataProvider.get());
    // The session store provider is asked a second time here, so the SBBaseActivity setter and
    // this class's setter each receive the result of a separate get call.
    injectMSessionStore(instance, mSessionStoreProvider.get());
  }

  /**
   * These public static setters assign an already obtained value directly, without going through
   * the providers.
   */
  public static void injectMFolderDataProvider(SBAddReceiptsToFolderActivity instance,
      FolderDataProvider mFolderDataProvider) {
    instance.mFolderDataProvider = mFolderDataProvider;
  }

  public static void injectMSessionStore(SBAddReceiptsToFolderActivity instance,
      SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }
}
