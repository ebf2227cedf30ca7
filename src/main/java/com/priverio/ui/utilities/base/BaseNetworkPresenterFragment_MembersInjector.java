/*
 * Dagger members injector that sets BaseNetworkPresenterFragment's public mNetworkPresenter field,
 * calling the provider's get once per injectMembers call.
 */
package com.priverio.ui.utilities.base;

import com.priverio.core.utility.NetworkPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseNetworkPresenterFragment_MembersInjector implements MembersInjector<BaseNetworkPresenterFragment> {
  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  public BaseNetworkPresenterFragment_MembersInjector(Provider<NetworkPresenter> mNetworkPresenterProvider) {
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
  }

  public static MembersInjector<BaseNetworkPresenterFragment> create(
      Provider<NetworkPresenter> mNetworkPresenterProvider) {
    return new BaseNetworkPresenterFragment_MembersInjector(mNetworkPresenterProvider);
  }

  @Override
  public void injectMembers(BaseNetworkPresenterFragment instance) {
    injectMNetworkPresenter(instance, mNetworkPresenterProvider.get());
  }

  /**
   * Public and static so other code can set the field without an injector instance, as the
   * activity injectors in this package do with their parents' setters.
   */
  public static void injectMNetworkPresenter(BaseNetworkPresenterFragment instance,
      NetworkPresenter mNetworkPresenter) {
    instance.mNetworkPresenter = mNetworkPresenter;
  }
}
