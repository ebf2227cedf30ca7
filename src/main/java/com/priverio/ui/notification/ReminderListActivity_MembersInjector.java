/*
 * Dagger members injector for ReminderListActivity: it holds four providers and, in injectMembers,
 * takes one instance from each and stores it in the activity. The three fields inherited from base
 * activities are set through their own injectors, and the reminder data provider is written
 * directly into the activity's public field.
 */
package com.priverio.ui.notification;

import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderListActivity_MembersInjector implements MembersInjector<ReminderListActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<ReminderDataProvider> mReminderDataProvider;

  /**
   * Only stores the providers; no instance is requested until injectMembers runs.
   */
  public ReminderListActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<ReminderDataProvider> mReminderDataProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mReminderDataProvider = mReminderDataProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<ReminderListActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<ReminderDataProvider> mReminderDataProvider) {
    return new ReminderListActivity_MembersInjector(
        mBackgroundDetectorProvider,
        mNetworkReachabilityProvider,
        mSessionStoreProvider,
        mReminderDataProvider);
  }

  @Override
  public void injectMembers(ReminderListActivity instance) {
    // Base class fields are set first, then this class's own field; get() is called at each
    // injection.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(
        instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMReminderDataProvider(instance, mReminderDataProvider.get());
  }

  public static void injectMReminderDataProvider(ReminderListActivity instance,
      ReminderDataProvider mReminderDataProvider) {
    // Writes the field directly, so mReminderDataProvider in the activity must stay non-private.
    instance.mReminderDataProvider = mReminderDataProvider;
  }
}
