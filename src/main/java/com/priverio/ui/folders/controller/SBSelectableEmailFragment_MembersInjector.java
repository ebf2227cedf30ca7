package com.priverio.ui.folders.controller;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of an SBSelectableEmailFragment, the base-class one included.
 */
public final class SBSelectableEmailFragment_MembersInjector implements MembersInjector<SBSelectableEmailFragment> {
    private final Provider<NetworkPresenter> mNetworkPresenterBaseProvider;
    private final Provider<EmailDataProvider> mEmailDataProviderProvider;

    public SBSelectableEmailFragment_MembersInjector(Provider<NetworkPresenter> mNetworkPresenterBaseProvider, Provider<EmailDataProvider> mEmailDataProviderProvider) {
        this.mNetworkPresenterBaseProvider = mNetworkPresenterBaseProvider;
        this.mEmailDataProviderProvider = mEmailDataProviderProvider;
    }

    public static MembersInjector<SBSelectableEmailFragment> create(Provider<NetworkPresenter> mNetworkPresenterBaseProvider, Provider<EmailDataProvider> mEmailDataProviderProvider) {
        return new SBSelectableEmailFragment_MembersInjector(mNetworkPresenterBaseProvider, mEmailDataProviderProvider);
    }

    @Override
    public void injectMembers(SBSelectableEmailFragment instance) {
        BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, this.mNetworkPresenterBaseProvider.get());
        injectMEmailDataProvider(instance, this.mEmailDataProviderProvider.get());
    }

    public static void injectMEmailDataProvider(SBSelectableEmailFragment instance, EmailDataProvider mEmailDataProvider) {
        instance.mEmailDataProvider = mEmailDataProvider;
    }
}
