package com.priverio.ui.folders.controller;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of an SBSelectableEmailActivity, the base-class ones included.
 */
public final class SBSelectableEmailActivity_MembersInjector implements MembersInjector<SBSelectableEmailActivity> {
    /**
     * The first three providers feed fields declared in base classes. The last two feed this
     * activity's own fields.
     */
    private final Provider<BackgroundDetector> mBackgroundDetectorBaseProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityBaseProvider;
    private final Provider<SessionStore> mSessionStoreBaseProvider;
    private final Provider<EmailDataProvider> mEmailDataProviderProvider;
    /**
     * A second NetworkReachability provider, for the field declared on SBSelectableEmailActivity.
     * The base-class field uses the one above.
     */
    private final Provider<NetworkReachability> mNetworkReachabilityProvider;

    /**
     * The argument order matches the providers above, and both NetworkReachability providers must
     * be passed in their own positions.
     */
    public SBSelectableEmailActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<EmailDataProvider> mEmailDataProviderProvider, Provider<NetworkReachability> mNetworkReachabilityProvider) {
        this.mBackgroundDetectorBaseProvider = mBackgroundDetectorBaseProvider;
        this.mNetworkReachabilityBaseProvider = mNetworkReachabilityBaseProvider;
        this.mSessionStoreBaseProvider = mSessionStoreBaseProvider;
        this.mEmailDataProviderProvider = mEmailDataProviderProvider;
        this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    }

    public static MembersInjector<SBSelectableEmailActivity> create(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<EmailDataProvider> mEmailDataProviderProvider, Provider<NetworkReachability> mNetworkReachabilityProvider) {
        return new SBSelectableEmailActivity_MembersInjector(mBackgroundDetectorBaseProvider, mNetworkReachabilityBaseProvider, mSessionStoreBaseProvider, mEmailDataProviderProvider, mNetworkReachabilityProvider);
    }

    @Override
    public void injectMembers(SBSelectableEmailActivity instance) {
        // Base-class fields are set first, then this activity's own. The two NetworkReachability
        // fields each get their own get() call, so they hold the same object only if the providers
        // return one.
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreBaseProvider.get());
        injectMEmailDataProvider(instance, this.mEmailDataProviderProvider.get());
        injectMNetworkReachability(instance, this.mNetworkReachabilityProvider.get());
    }

    public static void injectMEmailDataProvider(SBSelectableEmailActivity instance, EmailDataProvider mEmailDataProvider) {
        instance.mEmailDataProvider = mEmailDataProvider;
    }

    /**
     * Sets the field declared on SBSelectableEmailActivity, not the one that
     * SBBaseActivity_MembersInjector.injectMNetworkReachability sets.
     */
    public static void injectMNetworkReachability(SBSelectableEmailActivity instance, NetworkReachability mNetworkReachability) {
        instance.mNetworkReachability = mNetworkReachability;
    }
}
