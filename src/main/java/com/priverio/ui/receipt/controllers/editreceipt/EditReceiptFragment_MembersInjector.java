/*
 * Fills an EditReceiptFragment's dependency fields from five Dagger providers. The network
 * presenter goes into the field declared by BaseNetworkPresenterFragment, through that class's
 * injector. The reminder data provider, reachability, session store and analytics tracker go into
 * the fragment's own fields through the static helpers here. injectMembers must be given an
 * existing fragment and asks each provider once per call.
 */
package com.priverio.ui.receipt.controllers.editreceipt;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditReceiptFragment_MembersInjector implements MembersInjector<EditReceiptFragment> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  /**
   * Unlike the activity injectors, these provider fields are named after the fragment's fields
   * without the m prefix, and the static helpers follow the same names.
   */
  private final Provider<ReminderDataProvider> reminderDataProvider;

  private final Provider<NetworkReachability> networkReachabilityProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public EditReceiptFragment_MembersInjector(Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<ReminderDataProvider> reminderDataProvider,
      Provider<NetworkReachability> networkReachabilityProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.reminderDataProvider = reminderDataProvider;
    this.networkReachabilityProvider = networkReachabilityProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<EditReceiptFragment> create(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<ReminderDataProvider> reminderDataProvider,
      Provider<NetworkReachability> networkReachabilityProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new EditReceiptFragment_MembersInjector(mNetworkPresenterProvider, reminderDataProvider, networkReachabilityProvider, sessionStoreProvider, analyticsTrackerProvider);
  }

  /**
   * Writes directly to the fragment's field, so analyticsTracker must remain non-private and
   * visible in this package; the other three helpers below share that requirement.
   */
  public static void injectAnalyticsTracker(EditReceiptFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectNetworkReachability(EditReceiptFragment instance,
      NetworkReachability networkReachability) {
    instance.networkReachability = networkReachability;
  }

  public static void injectReminderDataProvider(EditReceiptFragment instance,
      ReminderDataProvider reminderDataProvider) {
    instance.reminderDataProvider = reminderDataProvider;
  }

  public static void injectSessionStore(EditReceiptFragment instance,
      SessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }

  /**
   * Every call overwrites all five fields with whatever the providers return at that moment, so a
   * second call replaces what the first one set.
   */
  @Override
  public void injectMembers(EditReceiptFragment instance) {
    // The inherited field is set first, then the four declared on the fragment.
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, mNetworkPresenterProvider.get());
    injectReminderDataProvider(instance, reminderDataProvider.get());
    injectNetworkReachability(instance, networkReachabilityProvider.get());
    injectSessionStore(instance, sessionStoreProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }
}
