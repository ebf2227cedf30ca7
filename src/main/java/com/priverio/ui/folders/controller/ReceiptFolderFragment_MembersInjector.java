/*
 * Supplies ReceiptFolderFragment with its dependencies as a Dagger MembersInjector that holds
 * three javax.inject Providers. injectMembers first sets the inherited network presenter through
 * the base fragment's injector, then fills the session store and network reachability fields from
 * their providers. The static inject methods each set one field directly from a value passed in.
 */
package com.priverio.ui.folders.controller;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReceiptFolderFragment_MembersInjector implements MembersInjector<ReceiptFolderFragment> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<NetworkReachability> networkReachabilityProvider;

  public ReceiptFolderFragment_MembersInjector(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<NetworkReachability> networkReachabilityProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.networkReachabilityProvider = networkReachabilityProvider;
  }

  /**
   * Static factory that does the same as the constructor, keeping the same argument order.
   */
  public static MembersInjector<ReceiptFolderFragment> create(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<NetworkReachability> networkReachabilityProvider) {
    return new ReceiptFolderFragment_MembersInjector(
        mNetworkPresenterProvider, sessionStoreProvider, networkReachabilityProvider);
  }

  @Override
  public void injectMembers(ReceiptFolderFragment instance) {
    // The inherited presenter field is set through the base fragment's injector before this
    // fragment's own fields.
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(
        instance, mNetworkPresenterProvider.get());
    // Each call draws new values from the providers, so reuse across fragments depends on the
    // bindings.
    instance.sessionStore = sessionStoreProvider.get();
    instance.networkReachability = networkReachabilityProvider.get();
  }

  public static void injectSessionStore(
      ReceiptFolderFragment instance, SessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }

  /**
   * Sets only the reachability field and leaves the session store and presenter as they are.
   */
  public static void injectNetworkReachability(
      ReceiptFolderFragment instance, NetworkReachability networkReachability) {
    instance.networkReachability = networkReachability;
  }
}
