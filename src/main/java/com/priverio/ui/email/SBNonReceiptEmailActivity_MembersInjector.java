/*
 * Fills SBNonReceiptEmailActivity's three inherited base-class fields and its two own public
 * fields, taking each value from a provider as injectMembers runs. The inherited fields go through
 * the base classes' static setters, and the activity's own fields through the two static setters
 * here. The network reachability provider is asked twice, once for the base-class field and once
 * for the activity's own field of the same name. Those two fields hold the same object only if the
 * provider returns a shared instance.
 */
package com.priverio.ui.email;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SBNonReceiptEmailActivity_MembersInjector implements MembersInjector<SBNonReceiptEmailActivity> {
  private final Provider<BackgroundDetector> mBackgroundDetectorProvider;

  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<EmailDataProvider> mEmailDataProvider;

  public SBNonReceiptEmailActivity_MembersInjector(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<EmailDataProvider> mEmailDataProvider) {
    this.mBackgroundDetectorProvider = mBackgroundDetectorProvider;
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mEmailDataProvider = mEmailDataProvider;
  }

  public static MembersInjector<SBNonReceiptEmailActivity> create(
      Provider<BackgroundDetector> mBackgroundDetectorProvider,
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<EmailDataProvider> mEmailDataProvider) {
    return new SBNonReceiptEmailActivity_MembersInjector(mBackgroundDetectorProvider, mNetworkReachabilityProvider, mSessionStoreProvider, mEmailDataProvider);
  }

  @Override
  public void injectMembers(SBNonReceiptEmailActivity instance) {
    // The inherited fields are set before the activity's own fields; none of these setters reads
    // another field, so the order only matters if a provider depends on it.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, mBackgroundDetectorProvider.get());
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMEmailDataProvider(instance, mEmailDataProvider.get());
    // This is the second get() on the same reachability provider; the result fills the field that
    // onSelectClicked reads.
    injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
  }

  /**
   * Assigns the public field directly, so the field must stay visible to this class.
   */
  public static void injectMEmailDataProvider(SBNonReceiptEmailActivity instance,
      EmailDataProvider mEmailDataProvider) {
    instance.mEmailDataProvider = mEmailDataProvider;
  }

  /**
   * This setter writes the activity's own mNetworkReachability, not the base-class field of the
   * same name.
   */
  public static void injectMNetworkReachability(SBNonReceiptEmailActivity instance,
      NetworkReachability mNetworkReachability) {
    instance.mNetworkReachability = mNetworkReachability;
  }
}
