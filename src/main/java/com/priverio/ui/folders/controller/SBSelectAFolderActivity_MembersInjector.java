package com.priverio.ui.folders.controller;

import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of an SBSelectAFolderActivity, the base-class ones included.
 */
public final class SBSelectAFolderActivity_MembersInjector implements MembersInjector<SBSelectAFolderActivity> {
    /**
     * The first three providers feed fields declared in base classes. The rest feed this
     * activity's own fields.
     */
    private final Provider<BackgroundDetector> mBackgroundDetectorBaseProvider;
    private final Provider<NetworkReachability> mNetworkReachabilityBaseProvider;
    private final Provider<SessionStore> mSessionStoreBaseProvider;
    private final Provider<ReceiptDataProvider> mReceiptDataProviderProvider;
    private final Provider<FolderDataProvider> mFolderDataProviderProvider;
    private final Provider<UserDataProvider> mUserDataProviderProvider;
    private final Provider<ReceiptRepository> mReceiptRepositoryProvider;

    /**
     * The argument order follows the providers: base-class dependencies first, then the activity's
     * own. Callers must pass them in this order.
     */
    public SBSelectAFolderActivity_MembersInjector(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<ReceiptDataProvider> mReceiptDataProviderProvider, Provider<FolderDataProvider> mFolderDataProviderProvider, Provider<UserDataProvider> mUserDataProviderProvider, Provider<ReceiptRepository> mReceiptRepositoryProvider) {
        this.mBackgroundDetectorBaseProvider = mBackgroundDetectorBaseProvider;
        this.mNetworkReachabilityBaseProvider = mNetworkReachabilityBaseProvider;
        this.mSessionStoreBaseProvider = mSessionStoreBaseProvider;
        this.mReceiptDataProviderProvider = mReceiptDataProviderProvider;
        this.mFolderDataProviderProvider = mFolderDataProviderProvider;
        this.mUserDataProviderProvider = mUserDataProviderProvider;
        this.mReceiptRepositoryProvider = mReceiptRepositoryProvider;
    }

    /**
     * Builds the same injector as the constructor, with the arguments in the same order.
     */
    public static MembersInjector<SBSelectAFolderActivity> create(Provider<BackgroundDetector> mBackgroundDetectorBaseProvider, Provider<NetworkReachability> mNetworkReachabilityBaseProvider, Provider<SessionStore> mSessionStoreBaseProvider, Provider<ReceiptDataProvider> mReceiptDataProviderProvider, Provider<FolderDataProvider> mFolderDataProviderProvider, Provider<UserDataProvider> mUserDataProviderProvider, Provider<ReceiptRepository> mReceiptRepositoryProvider) {
        return new SBSelectAFolderActivity_MembersInjector(mBackgroundDetectorBaseProvider, mNetworkReachabilityBaseProvider, mSessionStoreBaseProvider, mReceiptDataProviderProvider, mFolderDataProviderProvider, mUserDataProviderProvider, mReceiptRepositoryProvider);
    }

    @Override
    public void injectMembers(SBSelectAFolderActivity instance) {
        // Base-class fields are set first, starting with the outermost class, then this activity's
        // own. Each provider is asked once per injection, so a provider that creates new objects
        // gives every activity its own instance.
        LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, this.mBackgroundDetectorBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, this.mNetworkReachabilityBaseProvider.get());
        SBBaseActivity_MembersInjector.injectMSessionStore(instance, this.mSessionStoreBaseProvider.get());
        // The fields are assigned after construction, so they stay null until injectMembers has
        // run.
        injectMReceiptDataProvider(instance, this.mReceiptDataProviderProvider.get());
        injectMFolderDataProvider(instance, this.mFolderDataProviderProvider.get());
        injectMUserDataProvider(instance, this.mUserDataProviderProvider.get());
        injectMReceiptRepository(instance, this.mReceiptRepositoryProvider.get());
    }

    /**
     * Assigns the field directly, so the field must stay visible to this class rather than
     * private.
     */
    public static void injectMReceiptDataProvider(SBSelectAFolderActivity instance, ReceiptDataProvider mReceiptDataProvider) {
        instance.mReceiptDataProvider = mReceiptDataProvider;
    }

    public static void injectMFolderDataProvider(SBSelectAFolderActivity instance, FolderDataProvider mFolderDataProvider) {
        instance.mFolderDataProvider = mFolderDataProvider;
    }

    public static void injectMUserDataProvider(SBSelectAFolderActivity instance, UserDataProvider mUserDataProvider) {
        instance.mUserDataProvider = mUserDataProvider;
    }

    public static void injectMReceiptRepository(SBSelectAFolderActivity instance, ReceiptRepository mReceiptRepository) {
        instance.mReceiptRepository = mReceiptRepository;
    }
}
