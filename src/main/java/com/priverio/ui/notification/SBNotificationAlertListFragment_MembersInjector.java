package com.priverio.ui.notification;

import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of an SBNotificationAlertListFragment, the base-class one included.
 */
public final class SBNotificationAlertListFragment_MembersInjector implements MembersInjector<SBNotificationAlertListFragment> {
    private final Provider<NetworkPresenter> mNetworkPresenterBaseProvider;
    private final Provider<UserDataProvider> mUserDataProviderProvider;

    public SBNotificationAlertListFragment_MembersInjector(Provider<NetworkPresenter> mNetworkPresenterBaseProvider, Provider<UserDataProvider> mUserDataProviderProvider) {
        this.mNetworkPresenterBaseProvider = mNetworkPresenterBaseProvider;
        this.mUserDataProviderProvider = mUserDataProviderProvider;
    }

    public static MembersInjector<SBNotificationAlertListFragment> create(Provider<NetworkPresenter> mNetworkPresenterBaseProvider, Provider<UserDataProvider> mUserDataProviderProvider) {
        return new SBNotificationAlertListFragment_MembersInjector(mNetworkPresenterBaseProvider, mUserDataProviderProvider);
    }

    @Override
    public void injectMembers(SBNotificationAlertListFragment instance) {
        BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, this.mNetworkPresenterBaseProvider.get());
        injectMUserDataProvider(instance, this.mUserDataProviderProvider.get());
    }

    public static void injectMUserDataProvider(SBNotificationAlertListFragment instance, UserDataProvider mUserDataProvider) {
        instance.mUserDataProvider = mUserDataProvider;
    }
}
