/*
 * Fills the fragment's network presenter, which its base class declares, and the fragment's own
 * email data provider, taking each from a provider when injectMembers runs. The base-class field
 * is set through that class's static setter, and the fragment's own field through the static
 * setter below.
 */
package com.priverio.ui.email;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailReceiptPreviewFragment_MembersInjector implements MembersInjector<EmailReceiptPreviewFragment> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<EmailDataProvider> mEmailDataProvider;

  public EmailReceiptPreviewFragment_MembersInjector(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<EmailDataProvider> mEmailDataProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.mEmailDataProvider = mEmailDataProvider;
  }

  public static MembersInjector<EmailReceiptPreviewFragment> create(
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<EmailDataProvider> mEmailDataProvider) {
    return new EmailReceiptPreviewFragment_MembersInjector(mNetworkPresenterProvider, mEmailDataProvider);
  }

  @Override
  public void injectMembers(EmailReceiptPreviewFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, mNetworkPresenterProvider.get());
    // Both values are fetched at injection time; the fragment calls injection in onSafeCreateView,
    // before onSafeViewCreated uses the data provider.
    injectMEmailDataProvider(instance, mEmailDataProvider.get());
  }

  /**
   * The setter assigns the field directly, so mEmailDataProvider on the fragment must stay visible
   * to this class; making it private would break injection.
   */
  public static void injectMEmailDataProvider(EmailReceiptPreviewFragment instance,
      EmailDataProvider mEmailDataProvider) {
    instance.mEmailDataProvider = mEmailDataProvider;
  }
}
