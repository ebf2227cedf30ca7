/*
 * Dagger members injector for SBSelectableReceiptListFragment. It keeps one provider for each
 * dependency. injectMembers first fills the network presenter field through the base class's
 * injector, then the fragment's own public mReceiptDataProvider and mSessionStore fields. The
 * static inject methods set a single field without touching the others.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SBSelectableReceiptListFragment_MembersInjector implements MembersInjector<SBSelectableReceiptListFragment> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<ReceiptDataProvider> mReceiptDataProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  /**
   * Providers are only stored here; get() is called during each injection, so how long each
   * instance lives is decided by the providers.
   */
  public SBSelectableReceiptListFragment_MembersInjector(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<ReceiptDataProvider> mReceiptDataProvider,
      Provider<SessionStore> mSessionStoreProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.mReceiptDataProvider = mReceiptDataProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
  }

  public static MembersInjector<SBSelectableReceiptListFragment> create(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<ReceiptDataProvider> mReceiptDataProvider,
      Provider<SessionStore> mSessionStoreProvider) {
    return new SBSelectableReceiptListFragment_MembersInjector(
        mNetworkPresenterProvider, mReceiptDataProvider, mSessionStoreProvider);
  }

  @Override
  public void injectMembers(SBSelectableReceiptListFragment instance) {
    // The presenter field belongs to BaseNetworkPresenterFragment, so it is set through that
    // class's injector, not directly.
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(
        instance, mNetworkPresenterProvider.get());
    // Both fields are public so this class, outside the fragment, can assign them.
    instance.mReceiptDataProvider = mReceiptDataProvider.get();
    instance.mSessionStore = mSessionStoreProvider.get();
  }

  public static void injectMReceiptDataProvider(
      SBSelectableReceiptListFragment instance, ReceiptDataProvider mReceiptDataProvider) {
    instance.mReceiptDataProvider = mReceiptDataProvider;
  }

  public static void injectMSessionStore(
      SBSelectableReceiptListFragment instance, SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }
}
