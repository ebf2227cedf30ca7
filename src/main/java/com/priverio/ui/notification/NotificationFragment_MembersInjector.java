/*
 * Supplies the three injected fields of NotificationFragment for Dagger: one javax.inject.Provider
 * is held per field, and injectMembers pulls a value from each and assigns it straight to the
 * fragment's public field.
 */
package com.priverio.ui.notification;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.NotificationDataProvider;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final javax.inject.Provider<NotificationDataProvider> mNotificationDataProvider;
  private final javax.inject.Provider<SessionStore> mSessionStoreProvider;
  private final javax.inject.Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  public NotificationFragment_MembersInjector(
      javax.inject.Provider<NotificationDataProvider> mNotificationDataProvider, javax.inject.Provider<SessionStore> mSessionStoreProvider, javax.inject.Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mNotificationDataProvider = mNotificationDataProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      javax.inject.Provider<NotificationDataProvider> mNotificationDataProvider, javax.inject.Provider<SessionStore> mSessionStoreProvider, javax.inject.Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new NotificationFragment_MembersInjector(mNotificationDataProvider, mSessionStoreProvider, mAnalyticsTrackerProvider);
  }

  /**
   * Each call asks every provider for a value again, so whether the fragment gets a shared or
   * fresh instance depends on how each provider was bound.
   */
  @Override
  public void injectMembers(NotificationFragment instance) {
    injectMNotificationDataProvider(instance, mNotificationDataProvider.get());
    injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  /**
   * The static per-field methods let a single field be assigned without building the whole
   * injector.
   */
  public static void injectMNotificationDataProvider(
      NotificationFragment instance, NotificationDataProvider mNotificationDataProvider) {
    instance.mNotificationDataProvider = mNotificationDataProvider;
  }

  public static void injectMSessionStore(NotificationFragment instance, SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }

  public static void injectMAnalyticsTracker(
      NotificationFragment instance, AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
