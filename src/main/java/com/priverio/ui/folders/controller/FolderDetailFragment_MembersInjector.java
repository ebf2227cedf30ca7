/*
 * Supplies FolderDetailFragment with its dependencies as a Dagger MembersInjector. It holds four
 * javax.inject Providers, one per dependency. injectMembers draws a value from each and writes it
 * into the fragment's fields, with the inherited network presenter set through the base fragment's
 * injector. The static inject methods each set one field directly from a value passed in, without
 * using any provider.
 */
package com.priverio.ui.folders.controller;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FolderDetailFragment_MembersInjector implements MembersInjector<FolderDetailFragment> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<FolderDataProvider> mFolderDataProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  public FolderDetailFragment_MembersInjector(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<FolderDataProvider> mFolderDataProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.mFolderDataProvider = mFolderDataProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  /**
   * Static factory that does the same as the constructor, keeping the same argument order.
   */
  public static MembersInjector<FolderDetailFragment> create(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<FolderDataProvider> mFolderDataProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new FolderDetailFragment_MembersInjector(
        mNetworkPresenterProvider,
        mFolderDataProvider,
        mSessionStoreProvider,
        mAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(FolderDetailFragment instance) {
    // The inherited network presenter field is set through the base fragment's injector, and this
    // happens before the fields declared on this fragment.
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(
        instance, mNetworkPresenterProvider.get());
    // get() is called on every injection, so whether instances are shared depends on how each
    // provider is bound.
    instance.mFolderDataProvider = mFolderDataProvider.get();
    instance.mSessionStore = mSessionStoreProvider.get();
    instance.mAnalyticsTracker = mAnalyticsTrackerProvider.get();
  }

  /**
   * Sets only this field, from the value given and without a provider, leaving the other fields
   * untouched.
   */
  public static void injectMFolderDataProvider(
      FolderDetailFragment instance, FolderDataProvider mFolderDataProvider) {
    instance.mFolderDataProvider = mFolderDataProvider;
  }

  public static void injectMSessionStore(FolderDetailFragment instance, SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }

  public static void injectMAnalyticsTracker(
      FolderDetailFragment instance, AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
