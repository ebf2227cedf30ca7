/*
 * Sets the public analytics tracker field of an EditReceiptPageAdapter. The adapter is built with
 * new and its constructor arguments, so this injector fills that field afterwards from a single
 * provider.
 */
package com.priverio.ui.receipt.controllers.editreceipt;

import com.priverio.core.analytic.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditReceiptPageAdapter_MembersInjector implements MembersInjector<EditReceiptPageAdapter> {
  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  public EditReceiptPageAdapter_MembersInjector(
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  public static MembersInjector<EditReceiptPageAdapter> create(
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new EditReceiptPageAdapter_MembersInjector(mAnalyticsTrackerProvider);
  }

  public static void injectMAnalyticsTracker(EditReceiptPageAdapter instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }

  /**
   * Each call asks the provider again and overwrites mAnalyticsTracker; the adapter holds null
   * there until this runs.
   */
  @Override
  public void injectMembers(EditReceiptPageAdapter instance) {
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }
}
