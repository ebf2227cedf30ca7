/*
 * Injects an SBNonReceiptEmailListFragment through Dagger's MembersInjector. injectMembers takes a
 * NetworkPresenter and an EmailDataProvider from their providers. It assigns the first through the
 * base fragment's injector and the second straight into the fragment's public mEmailDataProvider
 * field.
 */
package com.priverio.ui.email;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SBNonReceiptEmailListFragment_MembersInjector implements MembersInjector<SBNonReceiptEmailListFragment> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<EmailDataProvider> mEmailDataProvider;

  public SBNonReceiptEmailListFragment_MembersInjector(Provider<NetworkPresenter> mNetworkPresenterProvider, Provider<EmailDataProvider> mEmailDataProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.mEmailDataProvider = mEmailDataProvider;
  }

  public static MembersInjector<SBNonReceiptEmailListFragment> create(Provider<NetworkPresenter> mNetworkPresenterProvider, Provider<EmailDataProvider> mEmailDataProvider) {
    return new SBNonReceiptEmailListFragment_MembersInjector(mNetworkPresenterProvider, mEmailDataProvider);
  }

  /**
   * The values come from the providers on each call, so whether they are shared instances depends
   * on how those providers are scoped.
   */
  public void injectMembers(SBNonReceiptEmailListFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, mNetworkPresenterProvider.get());
    injectMEmailDataProvider(instance, mEmailDataProvider.get());
  }

  /**
   * Writes the field directly, which requires mEmailDataProvider to stay accessible from this
   * package.
   */
  public static void injectMEmailDataProvider(SBNonReceiptEmailListFragment instance, EmailDataProvider mEmailDataProvider) {
    instance.mEmailDataProvider = mEmailDataProvider;
  }
}
