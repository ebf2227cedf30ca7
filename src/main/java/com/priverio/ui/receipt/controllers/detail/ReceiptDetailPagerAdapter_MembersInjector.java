/*
 * Sets the public analytics tracker field of a ReceiptDetailPagerAdapter from a provider, as the
 * @Inject annotation on that field requests. The adapter's constructor does not fill this field,
 * so it stays null until injectMembers or the static setter runs.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.analytic.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptDetailPagerAdapter_MembersInjector implements MembersInjector<ReceiptDetailPagerAdapter> {
  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  public ReceiptDetailPagerAdapter_MembersInjector(
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  public static MembersInjector<ReceiptDetailPagerAdapter> create(
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new ReceiptDetailPagerAdapter_MembersInjector(mAnalyticsTrackerProvider);
  }

  public void injectMembers(ReceiptDetailPagerAdapter instance) {
    // Calls get afresh on every injection.
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  public static void injectMAnalyticsTracker(ReceiptDetailPagerAdapter instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
