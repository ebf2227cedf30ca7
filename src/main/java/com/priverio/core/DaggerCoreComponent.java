/*
 * Builds and holds the core library's object graph. A Builder collects nine modules, filling in
 * defaults for seven of them, and the private constructor passes them to initialize. initialize
 * turns each module factory into a Provider field and links every provider to the providers it
 * depends on. Nothing is constructed at that point: each accessor calls get() on its provider, and
 * providers wrapped in DoubleCheck build their object on the first request and return that same
 * object for the life of this component. The tokenManager and receiptRepository accessors call
 * their module methods directly instead, and the inject methods push provided objects into
 * instances created elsewhere.
 */
package com.priverio.core;

import android.content.Context;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.NotificationDataProvider;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.module.ApiModule;
import com.priverio.core.module.ApiModule_ProvideEmailsApiFactory;
import com.priverio.core.module.ApiModule_ProvideExportsApiFactory;
import com.priverio.core.module.ApiModule_ProvideFoldersApiFactory;
import com.priverio.core.module.ApiModule_ProvideLongPollingApiFactory;
import com.priverio.core.module.ApiModule_ProvideLookupsApiFactory;
import com.priverio.core.module.ApiModule_ProvideReceiptsApiFactory;
import com.priverio.core.module.ApiModule_ProvideReminderApiFactory;
import com.priverio.core.module.ApiModule_ProvideUsersApiFactory;
import com.priverio.core.module.ContextModule;
import com.priverio.core.module.ContextModule_ProvideContextFactory;
import com.priverio.core.module.CoreModule;
import com.priverio.core.module.CoreModule_ProvidesAnalyticsTrackerFactory;
import com.priverio.core.module.CoreModule_ProvidesBackgroundDetectorFactory;
import com.priverio.core.module.CoreModule_ProvidesDraftControllerFactory;
import com.priverio.core.module.CoreModule_ProvidesDraftReceiptManagerFactory;
import com.priverio.core.module.CoreModule_ProvidesSensibillCoreFactory;
import com.priverio.core.module.DataStorageModule;
import com.priverio.core.module.DataStorageModule_ProvidesEncryptorFactory;
import com.priverio.core.module.DataStorageModule_ProvidesFileSystemFactory;
import com.priverio.core.module.DataStorageModule_ProvidesPersistentReceiptCacheFactory;
import com.priverio.core.module.DataStorageModule_ProvidesSessionStoreFactory;
import com.priverio.core.module.DataStorageModule_ProvidesStorageDirectoriesFactory;
import com.priverio.core.module.DataStorageModule_ProvidesTimeToFolderLifeFactory;
import com.priverio.core.module.ExtensionModule;
import com.priverio.core.module.ExtensionModule_ProvidesBarCodeExtensionFactory;
import com.priverio.core.module.ExtensionModule_ProvidesBarcodeCacheFactory;
import com.priverio.core.module.NetworkModule;
import com.priverio.core.module.NetworkModule_IsCertificatePinningEnabledFactory;
import com.priverio.core.module.NetworkModule_ProvideDataInitializerFactory;
import com.priverio.core.module.NetworkModule_ProvideInterceptorsFactory;
import com.priverio.core.module.NetworkModule_ProvideNetworkPolicyFactory;
import com.priverio.core.module.NetworkModule_ProvideNetworkPresenterFactory;
import com.priverio.core.module.NetworkModule_ProvideRetrofitFactory;
import com.priverio.core.module.NetworkModule_ProvideTokenManagerFactory;
import com.priverio.core.module.NetworkModule_ProvidesEnvironmentFactory;
import com.priverio.core.module.NetworkModule_ProvidesImageRetrieverFactory;
import com.priverio.core.module.NetworkModule_ProvidesNetworkReachabilityFactory;
import com.priverio.core.module.NetworkModule_ProvidesRetrofitBuilderFactory;
import com.priverio.core.module.NetworkModule_ProvidesSBOkHttpFactory;
import com.priverio.core.module.ProvidersModule;
import com.priverio.core.module.ProvidersModule_ProvideExportsProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideFolderDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideLookupsDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideNotificationDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideReceiptDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvideReminderDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvidesEmailDataProviderFactory;
import com.priverio.core.module.ProvidersModule_ProvidesUserDataProviderFactory;
import com.priverio.core.module.RepositoryModule;
import com.priverio.core.module.RepositoryModule_ProvideReceiptRepositoryFactory;
import com.priverio.core.module.SBPicasso;
import com.priverio.core.module.SBPicasso_ProvidesPrivatePicassoFactory;
import com.priverio.core.module.SBPicasso_ProvidesPublicPicassoFactory;
import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.network.ReceiptRepositoryImpl;
import com.priverio.core.network.ReceiptRepositoryImpl_MembersInjector;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.notifications.ReminderNotificationWorker;
import com.priverio.core.notifications.ReminderNotificationWorker_MembersInjector;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.TimeToFolderLife;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.receipt.upload.ReceiptUploadWorker;
import com.priverio.core.receipt.upload.ReceiptUploadWorker_MembersInjector;
import com.priverio.core.tokenmanager.TokenManager;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.core.utility.BarcodeCache;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.encryptor.Encryptor;
import com.priverio.rest.api.EmailsApi;
import com.priverio.rest.api.ExportsApi;
import com.priverio.rest.api.FoldersApi;
import com.priverio.rest.api.LongPollingApi;
import com.priverio.rest.api.LookupsApi;
import com.priverio.rest.api.ReceiptsApi;
import com.priverio.rest.api.RemindersApi;
import com.priverio.rest.api.UsersApi;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;

import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

import retrofit2.Retrofit;

/**
 * Implements CoreComponent by delegating every accessor to a provider field or a module method.
 * Each component instance owns its own set of cached objects, so two components built from the
 * same Builder share module instances but not the objects the providers create.
 */
public final class DaggerCoreComponent implements CoreComponent {
    /**
     * Provider fields are assigned once in initialize and never reassigned. Most are
     * DoubleCheck-wrapped, so get() returns one cached instance per component. The token manager
     * and time-to-folder-life providers are not wrapped, so every get() on them goes back to the
     * module.
     */
    private Provider<AnalyticsTracker> providesAnalyticsTrackerProvider;

    private Provider<BackgroundDetector> providesBackgroundDetectorProvider;

    private Provider<BarcodeCache> providesBarcodeCacheProvider;

    private Provider<Context> provideContextProvider;

    private Provider<DraftReceiptController> providesDraftControllerProvider;

    private Provider<DraftReceiptManager> providesDraftReceiptManagerProvider;

    private Provider<DataInitializer> provideDataInitializerProvider;

    private Provider<EmailDataProvider> providesEmailDataProvider;

    private Provider<SBEnvironment> providesEnvironmentProvider;

    private Provider<Encryptor> providesEncryptorProvider;

    private Provider<ExportsDataProvider> provideExportsProvider;

    private Provider<FileSystem> providesFileSystemProvider;

    private Provider<FolderDataProvider> provideFolderDataProvider;

    private Provider<ImageRetriever> providesImageRetrieverProvider;

    private Provider<LookupsDataProvider> provideLookupsDataProvider;

    private Provider<NetworkPolicy> provideNetworkPolicyProvider;

    private Provider<NotificationDataProvider> provideNotificationDataProvider;

    private Provider<NetworkReachability> providesNetworkReachabilityProvider;

    private Provider<SBOkHttp> providesSBOkHttpProvider;

    private Provider<PersistentReceiptCache> providesPersistentReceiptCacheProvider;

    private Provider<ReceiptDataProvider> provideReceiptDataProvider;

    private Provider<ReminderDataProvider> provideReminderDataProvider;

    private Provider<NetworkPresenter> provideNetworkPresenterProvider;

    private Provider<SensibillCore> providesSensibillCoreProvider;

    private Provider<SessionStore> providesSessionStoreProvider;

    private Provider<StorageDirectories> providesStorageDirectoriesProvider;

    /**
     * Unscoped provider: the persistent receipt cache receives this provider, and any get() it
     * makes calls the data storage module again.
     */
    private Provider<TimeToFolderLife> providesTimeToFolderLifeProvider;

    /**
     * Unscoped provider: each get() calls the network module's token-manager method again rather
     * than returning a cached object.
     */
    private Provider<TokenManager> provideTokenManagerProvider;

    private Provider<UserDataProvider> providesUserDataProvider;

    private Provider<EmailsApi> provideEmailsApiProvider;

    private Provider<ExportsApi> provideExportsApiProvider;

    private Provider<FoldersApi> provideFoldersApiProvider;

    /**
     * The long-polling API is assembled from the Retrofit builder and the OkHttp client rather
     * than from the shared Retrofit. The receipt and email data providers both receive it.
     */
    private Provider<LongPollingApi> provideLongPollingApiProvider;

    private Provider<LookupsApi> provideLookupsApiProvider;

    private Provider<ReceiptsApi> provideReceiptsApiProvider;

    private Provider<RemindersApi> provideReminderApiProvider;

    private Provider<UsersApi> provideUsersApiProvider;

    private Provider<BarcodeExtension> providesBarCodeExtensionProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<Retrofit.Builder> providesRetrofitBuilderProvider;

    /**
     * Both Picasso fields have the same type and are built from the same context and OkHttp
     * client. They stay apart because each comes from its own SBPicasso factory, and the image
     * retriever receives both of them.
     */
    private Provider<Picasso> providesPrivatePicassoProvider;

    private Provider<Picasso> providesPublicPicassoProvider;

    private Provider<InterceptorsProvider> provideInterceptorsProvider;

    private Provider<SSLPinning> isCertificatePinningEnabledProvider;

    /**
     * networkModule and repositoryModule are kept after construction because tokenManager() and
     * receiptRepository() call their module methods on every request. Every other module is used
     * only inside initialize.
     */
    private final NetworkModule networkModule;

    private final RepositoryModule repositoryModule;

    /**
     * The constructor is private, so components come only from Builder.build(). It stores the two
     * retained modules before initialize runs, and initialize itself only creates provider objects
     * without building any dependency.
     */
    private DaggerCoreComponent(CoreModule coreModuleParam, ExtensionModule extensionModuleParam, ContextModule contextModuleParam, NetworkModule networkModuleParam, ApiModule apiModuleParam, ProvidersModule providersModuleParam, DataStorageModule dataStorageModuleParam, SBPicasso SBPicassoParam, RepositoryModule repositoryModuleParam) {
        this.networkModule = networkModuleParam;
        this.repositoryModule = repositoryModuleParam;
        initialize(coreModuleParam, extensionModuleParam, contextModuleParam, networkModuleParam, apiModuleParam, providersModuleParam, dataStorageModuleParam, SBPicassoParam, repositoryModuleParam);
    }

    /**
     * Returns a fresh Builder with no modules set. The context and network modules must be
     * supplied before build() is called.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each factory is handed the current value of the provider fields it
     * depends on, so every field must be assigned before any later line passes it along. A field
     * used before its assignment would be passed as null. For example, the session store provider
     * takes the encryptor provider, which in turn takes the storage-directories provider, so those
     * three lines must keep that order.
     */
    private void initialize(CoreModule coreModuleParam, ExtensionModule extensionModuleParam, ContextModule contextModuleParam, NetworkModule networkModuleParam, ApiModule apiModuleParam, ProvidersModule providersModuleParam, DataStorageModule dataStorageModuleParam, SBPicasso SBPicassoParam, RepositoryModule repositoryModuleParam) {
        // The context provider comes first because almost every later factory takes it as a
        // dependency.
        this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
        this.providesFileSystemProvider = DoubleCheck.provider(DataStorageModule_ProvidesFileSystemFactory.create(dataStorageModuleParam, this.provideContextProvider));
        this.provideNetworkPolicyProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkPolicyFactory.create(networkModuleParam, this.provideContextProvider));
        this.providesEnvironmentProvider = DoubleCheck.provider(NetworkModule_ProvidesEnvironmentFactory.create(networkModuleParam));
        this.providesStorageDirectoriesProvider = DoubleCheck.provider(DataStorageModule_ProvidesStorageDirectoriesFactory.create(dataStorageModuleParam, this.provideContextProvider));
        // The encryptor depends on both the context and the storage directories, so the first
        // encryptor request also builds the storage directories if they do not exist yet.
        this.providesEncryptorProvider = DoubleCheck.provider(DataStorageModule_ProvidesEncryptorFactory.create(dataStorageModuleParam, this.provideContextProvider, this.providesStorageDirectoriesProvider));
        // The session store is the most widely shared dependency. Interceptors, the barcode cache,
        // the folder, lookups, user, reminder and notification providers, the data initializer,
        // the draft classes and SensibillCore all receive this one provider.
        this.providesSessionStoreProvider = DoubleCheck.provider(DataStorageModule_ProvidesSessionStoreFactory.create(dataStorageModuleParam, this.provideContextProvider, this.providesEncryptorProvider));
        // Not wrapped in DoubleCheck, which matches tokenManager() below calling the module method
        // directly on every request.
        this.provideTokenManagerProvider = NetworkModule_ProvideTokenManagerFactory.create(networkModuleParam);
        // The interceptors combine the environment, session store, network policy and token
        // manager, so those four providers are assigned above this line.
        this.provideInterceptorsProvider = DoubleCheck.provider(NetworkModule_ProvideInterceptorsFactory.create(networkModuleParam, this.provideContextProvider, this.providesEnvironmentProvider, this.providesSessionStoreProvider, this.provideNetworkPolicyProvider, this.provideTokenManagerProvider));
        this.isCertificatePinningEnabledProvider = DoubleCheck.provider(NetworkModule_IsCertificatePinningEnabledFactory.create(networkModuleParam));
        // The single OkHttp wrapper uses the file system, network policy, interceptors,
        // environment and the certificate-pinning setting. Retrofit, both Picasso instances, the
        // long-polling API and SensibillCore all share this one cached client.
        this.providesSBOkHttpProvider = DoubleCheck.provider(NetworkModule_ProvidesSBOkHttpFactory.create(networkModuleParam, this.providesFileSystemProvider, this.provideNetworkPolicyProvider, this.provideInterceptorsProvider, this.providesEnvironmentProvider, this.isCertificatePinningEnabledProvider));
        this.providesBackgroundDetectorProvider = DoubleCheck.provider(CoreModule_ProvidesBackgroundDetectorFactory.create(coreModuleParam));
        // Reachability depends on the background detector, and the network presenter on the next
        // line depends on reachability, so these three lines must stay in this order.
        this.providesNetworkReachabilityProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkReachabilityFactory.create(networkModuleParam, this.provideContextProvider, this.providesBackgroundDetectorProvider));
        this.provideNetworkPresenterProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkPresenterFactory.create(networkModuleParam, this.providesNetworkReachabilityProvider));
        this.providesBarCodeExtensionProvider = DoubleCheck.provider(ExtensionModule_ProvidesBarCodeExtensionFactory.create(extensionModuleParam, this.provideContextProvider));
        // The barcode cache needs the barcode extension provider from the line above, as well as
        // the session store.
        this.providesBarcodeCacheProvider = DoubleCheck.provider(ExtensionModule_ProvidesBarcodeCacheFactory.create(extensionModuleParam, this.provideContextProvider, this.providesBarCodeExtensionProvider, this.providesSessionStoreProvider));
        this.providesAnalyticsTrackerProvider = DoubleCheck.provider(CoreModule_ProvidesAnalyticsTrackerFactory.create(coreModuleParam, this.provideContextProvider));
        this.providesRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvidesRetrofitBuilderFactory.create(networkModuleParam, this.provideContextProvider, this.providesEnvironmentProvider));
        // One Retrofit instance, built from the shared builder and OkHttp client, backs the
        // folders, lookups, users, receipts, exports, emails and reminders APIs.
        this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, this.provideContextProvider, this.providesRetrofitBuilderProvider, this.providesSBOkHttpProvider));
        this.provideFoldersApiProvider = DoubleCheck.provider(ApiModule_ProvideFoldersApiFactory.create(apiModuleParam, this.provideRetrofitProvider));
        this.provideFolderDataProvider = DoubleCheck.provider(ProvidersModule_ProvideFolderDataProviderFactory.create(providersModuleParam, this.provideContextProvider, this.provideFoldersApiProvider, this.providesSessionStoreProvider));
        this.provideLookupsApiProvider = DoubleCheck.provider(ApiModule_ProvideLookupsApiFactory.create(apiModuleParam, this.provideRetrofitProvider));
        this.provideLookupsDataProvider = DoubleCheck.provider(ProvidersModule_ProvideLookupsDataProviderFactory.create(providersModuleParam, this.provideLookupsApiProvider, this.providesSessionStoreProvider));
        this.provideUsersApiProvider = DoubleCheck.provider(ApiModule_ProvideUsersApiFactory.create(apiModuleParam, this.provideRetrofitProvider));
        this.providesUserDataProvider = DoubleCheck.provider(ProvidersModule_ProvidesUserDataProviderFactory.create(providersModuleParam, this.provideUsersApiProvider, this.providesSessionStoreProvider, this.providesAnalyticsTrackerProvider));
        // The data initializer takes the folder, lookups and user data providers plus the session
        // store. All four are assigned on the lines just above, which is why the API and
        // data-provider pairs appear before it.
        this.provideDataInitializerProvider = DoubleCheck.provider(NetworkModule_ProvideDataInitializerFactory.create(networkModuleParam, this.provideFolderDataProvider, this.provideLookupsDataProvider, this.providesUserDataProvider, this.providesSessionStoreProvider));
        this.providesTimeToFolderLifeProvider = DataStorageModule_ProvidesTimeToFolderLifeFactory.create(dataStorageModuleParam);
        this.providesPersistentReceiptCacheProvider = DoubleCheck.provider(DataStorageModule_ProvidesPersistentReceiptCacheFactory.create(dataStorageModuleParam, this.provideContextProvider, this.providesTimeToFolderLifeProvider, this.providesStorageDirectoriesProvider, this.providesFileSystemProvider));
        // SensibillCore has the widest set of dependencies: analytics, session store, data
        // initializer, OkHttp, user data, encryptor and the persistent receipt cache. Each of
        // these is built only when the factory asks its provider for it, and then stays cached.
        this.providesSensibillCoreProvider = DoubleCheck.provider(CoreModule_ProvidesSensibillCoreFactory.create(coreModuleParam, this.provideContextProvider, this.providesAnalyticsTrackerProvider, this.providesSessionStoreProvider, this.provideDataInitializerProvider, this.providesSBOkHttpProvider, this.providesUserDataProvider, this.providesEncryptorProvider, this.providesPersistentReceiptCacheProvider));
        this.providesPublicPicassoProvider = DoubleCheck.provider(SBPicasso_ProvidesPublicPicassoFactory.create(SBPicassoParam, this.provideContextProvider, this.providesSBOkHttpProvider));
        this.providesPrivatePicassoProvider = DoubleCheck.provider(SBPicasso_ProvidesPrivatePicassoFactory.create(SBPicassoParam, this.provideContextProvider, this.providesSBOkHttpProvider));
        // The image retriever receives both Picasso providers together with the receipt cache and
        // file system. It therefore has to come after the two Picasso lines and the cache line.
        this.providesImageRetrieverProvider = DoubleCheck.provider(NetworkModule_ProvidesImageRetrieverFactory.create(networkModuleParam, this.provideContextProvider, this.providesPersistentReceiptCacheProvider, this.providesFileSystemProvider, this.providesPublicPicassoProvider, this.providesPrivatePicassoProvider));
        this.providesDraftReceiptManagerProvider = DoubleCheck.provider(CoreModule_ProvidesDraftReceiptManagerFactory.create(coreModuleParam, this.provideContextProvider, this.providesSessionStoreProvider));
        // The draft controller wraps the draft manager provider from the line above. It also
        // receives the session store, analytics tracker, file system and storage directories.
        this.providesDraftControllerProvider = DoubleCheck.provider(CoreModule_ProvidesDraftControllerFactory.create(coreModuleParam, this.providesDraftReceiptManagerProvider, this.providesSessionStoreProvider, this.providesAnalyticsTrackerProvider, this.providesFileSystemProvider, this.providesStorageDirectoriesProvider));
        this.provideReceiptsApiProvider = DoubleCheck.provider(ApiModule_ProvideReceiptsApiFactory.create(apiModuleParam, this.provideRetrofitProvider));
        this.provideLongPollingApiProvider = DoubleCheck.provider(ApiModule_ProvideLongPollingApiFactory.create(apiModuleParam, this.provideContextProvider, this.providesRetrofitBuilderProvider, this.providesSBOkHttpProvider));
        // The receipt data provider pulls in the receipts API, the long-polling API, storage, the
        // file system, the receipt cache, the network policy and analytics. It is the broadest of
        // the data providers.
        this.provideReceiptDataProvider = DoubleCheck.provider(ProvidersModule_ProvideReceiptDataProviderFactory.create(providersModuleParam, this.provideReceiptsApiProvider, this.provideLongPollingApiProvider, this.providesStorageDirectoriesProvider, this.providesFileSystemProvider, this.providesPersistentReceiptCacheProvider, this.provideNetworkPolicyProvider, this.providesAnalyticsTrackerProvider));
        this.provideExportsApiProvider = DoubleCheck.provider(ApiModule_ProvideExportsApiFactory.create(apiModuleParam, this.provideRetrofitProvider));
        this.provideExportsProvider = DoubleCheck.provider(ProvidersModule_ProvideExportsProviderFactory.create(providersModuleParam, this.provideExportsApiProvider, this.providesStorageDirectoriesProvider));
        this.provideEmailsApiProvider = DoubleCheck.provider(ApiModule_ProvideEmailsApiFactory.create(apiModuleParam, this.provideRetrofitProvider));
        this.providesEmailDataProvider = DoubleCheck.provider(ProvidersModule_ProvidesEmailDataProviderFactory.create(providersModuleParam, this.provideEmailsApiProvider, this.provideLongPollingApiProvider));
        this.provideReminderApiProvider = DoubleCheck.provider(ApiModule_ProvideReminderApiFactory.create(apiModuleParam, this.provideRetrofitProvider));
        this.provideReminderDataProvider = DoubleCheck.provider(ProvidersModule_ProvideReminderDataProviderFactory.create(providersModuleParam, this.provideReminderApiProvider, this.providesSessionStoreProvider));
        // The notification provider is assigned last because it depends on the user, email and
        // draft controller providers, which are all created earlier in this method.
        this.provideNotificationDataProvider = DoubleCheck.provider(ProvidersModule_ProvideNotificationDataProviderFactory.create(providersModuleParam, this.providesUserDataProvider, this.providesEmailDataProvider, this.providesDraftControllerProvider, this.providesSessionStoreProvider));
    }

    /**
     * Fills the receipt data provider field of a repository that was created elsewhere. get() runs
     * at injection time, so the first injection may build the whole receipt chain, including
     * Retrofit and OkHttp.
     */
    private ReceiptRepositoryImpl injectReceiptRepositoryImpl(ReceiptRepositoryImpl instance) {
        ReceiptRepositoryImpl_MembersInjector.injectMReceiptDataProvider(instance, this.provideReceiptDataProvider.get());
        return instance;
    }

    /**
     * Sets three fields on an upload worker: draft controller, receipt data provider and analytics
     * tracker. Each value comes from a scoped provider, so every worker injected by this component
     * receives the same three objects.
     */
    private ReceiptUploadWorker injectReceiptUploadWorker(ReceiptUploadWorker instance) {
        ReceiptUploadWorker_MembersInjector.injectDraftReceiptController(instance, this.providesDraftControllerProvider.get());
        ReceiptUploadWorker_MembersInjector.injectReceiptDataProvider(instance, this.provideReceiptDataProvider.get());
        ReceiptUploadWorker_MembersInjector.injectAnalyticsTracker(instance, this.providesAnalyticsTrackerProvider.get());
        return instance;
    }

    /**
     * Gives a reminder worker the component's cached session store and nothing else.
     */
    private ReminderNotificationWorker injectReminderNotificationWorker(ReminderNotificationWorker instance) {
        ReminderNotificationWorker_MembersInjector.injectMSessionStore(instance, this.providesSessionStoreProvider.get());
        return instance;
    }

    /**
     * Every accessor of this form returns the object cached by its DoubleCheck provider. The first
     * call builds the object and its dependencies, and later calls return the same instance.
     */
    @Override
    public AnalyticsTracker analyticsTracker() {
        return this.providesAnalyticsTrackerProvider.get();
    }

    @Override
    public BackgroundDetector backgroundDetector() {
        return this.providesBackgroundDetectorProvider.get();
    }

    @Override
    public BarcodeCache barcodeCache() {
        return this.providesBarcodeCacheProvider.get();
    }

    @Override
    public BarcodeExtension barcodeExtension() {
        return this.providesBarCodeExtensionProvider.get();
    }

    @Override
    public Context context() {
        return this.provideContextProvider.get();
    }

    @Override
    public DraftReceiptController draftReceiptController() {
        return this.providesDraftControllerProvider.get();
    }

    @Override
    public EmailDataProvider emailDataProvider() {
        return this.providesEmailDataProvider.get();
    }

    @Override
    public SBEnvironment environment() {
        return this.providesEnvironmentProvider.get();
    }

    @Override
    public ExportsDataProvider exportsDataProvider() {
        return this.provideExportsProvider.get();
    }

    @Override
    public FileSystem fileSystem() {
        return this.providesFileSystemProvider.get();
    }

    @Override
    public FolderDataProvider folderDataProvider() {
        return this.provideFolderDataProvider.get();
    }

    @Override
    public ImageRetriever imageRetriever() {
        return this.providesImageRetrieverProvider.get();
    }

    /**
     * Delegates to the private injector, mutating the passed repository in place. Nothing is
     * returned.
     */
    @Override
    public void injectRepository(ReceiptRepositoryImpl repository) {
        injectReceiptRepositoryImpl(repository);
    }

    /**
     * Overloaded with the method below. Java picks the overload from the argument's static type,
     * so a reminder worker gets only its session store.
     */
    @Override
    public void injectService(ReminderNotificationWorker service) {
        injectReminderNotificationWorker(service);
    }

    /**
     * The upload-worker overload, which fills the worker's three dependencies from the shared
     * providers.
     */
    @Override
    public void injectService(ReceiptUploadWorker service) {
        injectReceiptUploadWorker(service);
    }

    @Override
    public LookupsDataProvider lookupsDataProvider() {
        return this.provideLookupsDataProvider.get();
    }

    @Override
    public NetworkPolicy networkPolicy() {
        return this.provideNetworkPolicyProvider.get();
    }

    @Override
    public NetworkPresenter networkPresenter() {
        return this.provideNetworkPresenterProvider.get();
    }

    @Override
    public NetworkReachability networkReachability() {
        return this.providesNetworkReachabilityProvider.get();
    }

    @Override
    public NotificationDataProvider notificationDataProvider() {
        return this.provideNotificationDataProvider.get();
    }

    @Override
    public SBOkHttp okHttp() {
        return this.providesSBOkHttpProvider.get();
    }

    @Override
    public PersistentReceiptCache persistentReceiptCache() {
        return this.providesPersistentReceiptCacheProvider.get();
    }

    @Override
    public ReceiptDataProvider receiptDataProvider() {
        return this.provideReceiptDataProvider.get();
    }

    /**
     * Skips any provider field and calls the repository module's method on every request. Whether
     * the same repository comes back each time depends entirely on RepositoryModule.
     */
    @Override
    public ReceiptRepository receiptRepository() {
        return RepositoryModule_ProvideReceiptRepositoryFactory.provideReceiptRepository(this.repositoryModule);
    }

    /**
     * Returns the cached reminder data provider. The accessor name is kept as the CoreComponent
     * interface declares it.
     */
    @Override
    public ReminderDataProvider remainderDataProvider() {
        return this.provideReminderDataProvider.get();
    }

    @Override
    public SensibillCore sensibillCore() {
        return this.providesSensibillCoreProvider.get();
    }

    @Override
    public SessionStore sessionStore() {
        return this.providesSessionStoreProvider.get();
    }

    @Override
    public StorageDirectories storageDirectories() {
        return this.providesStorageDirectoriesProvider.get();
    }

    /**
     * Calls the network module directly on every request, in the same way as the unscoped
     * token-manager provider used by the interceptors. Any caching is left to NetworkModule.
     */
    @Override
    public TokenManager tokenManager() {
        return NetworkModule_ProvideTokenManagerFactory.provideTokenManager(this.networkModule);
    }

    @Override
    public UserDataProvider userDataProvider() {
        return this.providesUserDataProvider.get();
    }

    /**
     * Collects module instances before a component is created. The fields stay null until a setter
     * or build() fills them.
     */
    public static final class Builder {
        private ApiModule apiModule;

        private ContextModule contextModule;

        private CoreModule coreModule;

        private DataStorageModule dataStorageModule;

        private ExtensionModule extensionModule;

        private NetworkModule networkModule;

        private ProvidersModule providersModule;

        private RepositoryModule repositoryModule;

        private SBPicasso sBPicasso;

        /**
         * Private so that instances come only from DaggerCoreComponent.builder().
         */
        private Builder() {
        }

        /**
         * Each setter rejects null with a NullPointerException at the call site rather than at
         * build(). Calling a setter again replaces the earlier module.
         */
        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Objects.requireNonNull(apiModule);
            return this;
        }

        /**
         * Modules with a no-argument constructor get a default instance when they were not
         * supplied. ContextModule and NetworkModule have no default here and are handed to Preconditions.checkBuilderRequirement
         * instead, so callers should set both before calling build(). Calling build() twice on the
         * same Builder reuses the same module instances, but it creates a new component with its
         * own singletons.
         */
        public CoreComponent build() {
            // The core and extension defaults are assigned before the required-module checks run.
            // If a check fails, those two defaults are already stored on this Builder.
            if (this.coreModule == null)
                this.coreModule = new CoreModule();
            if (this.extensionModule == null)
                this.extensionModule = new ExtensionModule();
            // checkBuilderRequirement throws IllegalStateException naming ContextModule when it is
            // null. The network module check on the next line does the same for NetworkModule.
            Preconditions.checkBuilderRequirement(this.contextModule, ContextModule.class);
            Preconditions.checkBuilderRequirement(this.networkModule, NetworkModule.class);
            if (this.apiModule == null)
                this.apiModule = new ApiModule();
            if (this.providersModule == null)
                this.providersModule = new ProvidersModule();
            if (this.dataStorageModule == null)
                this.dataStorageModule = new DataStorageModule();
            if (this.sBPicasso == null)
                this.sBPicasso = new SBPicasso();
            if (this.repositoryModule == null)
                this.repositoryModule = new RepositoryModule();
            // At this point all nine module references are non-null. The constructor receives them
            // in the parameter order that initialize expects.
            return new DaggerCoreComponent(this.coreModule, this.extensionModule, this.contextModule, this.networkModule, this.apiModule, this.providersModule, this.dataStorageModule, this.sBPicasso, this.repositoryModule);
        }

        /**
         * Required module: build() fails without it, because the context provider that nearly
         * every factory depends on comes from here.
         */
        public Builder contextModule(ContextModule contextModule) {
            this.contextModule = Objects.requireNonNull(contextModule);
            return this;
        }

        public Builder coreModule(CoreModule coreModule) {
            this.coreModule = Objects.requireNonNull(coreModule);
            return this;
        }

        public Builder dataStorageModule(DataStorageModule dataStorageModule) {
            this.dataStorageModule = Objects.requireNonNull(dataStorageModule);
            return this;
        }

        public Builder extensionModule(ExtensionModule extensionModule) {
            this.extensionModule = Objects.requireNonNull(extensionModule);
            return this;
        }

        /**
         * Required module: it feeds the environment, the network policy, the interceptors, OkHttp,
         * Retrofit and the token manager. It is also the module that tokenManager() keeps calling
         * after construction.
         */
        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Objects.requireNonNull(networkModule);
            return this;
        }

        public Builder providersModule(ProvidersModule providersModule) {
            this.providersModule = Objects.requireNonNull(providersModule);
            return this;
        }

        /**
         * Also retained by the component, since receiptRepository() calls this module on every
         * request rather than going through a provider.
         */
        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Objects.requireNonNull(repositoryModule);
            return this;
        }

        /**
         * Setter for the module behind both the public and private Picasso instances. If it is
         * never called, build() creates a default SBPicasso.
         */
        public Builder sBPicasso(SBPicasso sBPicasso) {
            this.sBPicasso = Objects.requireNonNull(sBPicasso);
            return this;
        }
    }
}
