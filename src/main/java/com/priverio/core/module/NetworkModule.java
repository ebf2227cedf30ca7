/*
 * Configures the objects behind the app's HTTP stack for a dependency-injection graph. The
 * constructor stores an environment, a pinning setting and a token manager, and three methods hand
 * these back unchanged; the other methods build new objects from the dependencies passed in. A
 * Retrofit instance is made in two steps: providesRetrofitBuilder prepares a builder with the
 * environment's base URL, Gson conversion and a CallRequestAdapter, then provideRetrofit attaches
 * the SBOkHttp client and builds. SBOkHttp is assembled from the network policy, the interceptors,
 * the environment and the pinning setting.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.DataInitializerImpl;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.DefaultNetworkPolicy;
import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.InterceptorsProviderImpl;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.network.NetworkReachabilityImpl;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.network.SBOkHttpImpl;
import com.priverio.core.persistence.ImageRetrieverImpl;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.tokenmanager.TokenManager;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.core.utility.NetworkPresenterImpl;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;
import com.priverio.rest.retrofit.CallRequestAdapter;

import com.squareup.picasso.Picasso;

import okhttp3.internal.io.FileSystem;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    /**
     * Set once by the constructor and returned by providesEnvironment, the only method here that
     * yields an SBEnvironment.
     */
    private SBEnvironment mEnvironment;
    /**
     * Returned unchanged by isCertificatePinningEnabled; providesSBOkHttp takes the pinning
     * setting as a parameter and does not read this field.
     */
    private SSLPinning mIsCertificatePinningEnabled;
    private TokenManager mTokenManager;

    /**
     * Stores the three values without checks, so a null environment or pinning value only surfaces
     * later, when the matching factory's null check throws.
     */
    public NetworkModule(SBEnvironment environment,
                         SSLPinning isCertificatePinningEnabled,
                         TokenManager tokenManager) {
        this.mEnvironment = environment;
        this.mIsCertificatePinningEnabled = isCertificatePinningEnabled;
        this.mTokenManager = tokenManager;
    }

    @CoreScope
    public SSLPinning isCertificatePinningEnabled() {
        return mIsCertificatePinningEnabled;
    }

    /**
     * Expects a builder that already has a base URL, because Retrofit's build() throws
     * IllegalStateException without one; providesRetrofitBuilder is the method here that sets it.
     */
    @CoreScope
    public Retrofit provideRetrofit(@CoreScope Context context,
                              Retrofit.Builder builder,
                              SBOkHttp sbOkHttp) {
        // The client must be set before build() is called below, so the built object is made with it.
        builder.client(sbOkHttp.getPrivateOkHttpClient(context));
        // The passed builder is changed in place rather than copied, so the client stays set on
        // that same builder object after this call.
        return builder.build();
    }

    @CoreScope
    public SBOkHttp providesSBOkHttp(final FileSystem fileSystem, final NetworkPolicy networkPolicy,
                                     final InterceptorsProvider interceptorsProvider,
                                     final SBEnvironment sbEnvironment, SSLPinning sslPinningEnabled) {
        return new SBOkHttpImpl(fileSystem, networkPolicy, interceptorsProvider, sbEnvironment, sslPinningEnabled);
    }

    @CoreScope
    public DataInitializer provideDataInitializer(final FolderDataProvider folderDataProvider,
                                                  final LookupsDataProvider lookupsDataProvider,
                                                  final UserDataProvider userDataProvider,
                                                  final SessionStore sbSessionStore) {
        return new DataInitializerImpl(folderDataProvider, lookupsDataProvider, userDataProvider, sbSessionStore);
    }

    @CoreScope
    public ImageRetriever providesImageRetriever(@CoreScope Context context, PersistentReceiptCache persistentReceiptCache,
                                                 FileSystem fileSystem, Picasso publicPicasso, Picasso privatePicasso) {
        // The constructor takes the file system before the cache, unlike this method's parameter
        // order. Both picasso arguments have type Picasso, so swapping them still compiles.
        return new ImageRetrieverImpl(context, fileSystem, persistentReceiptCache, publicPicasso, privatePicasso);
    }

    @CoreScope
    public NetworkReachability providesNetworkReachability(@CoreScope Context context, BackgroundDetector backgroundDetector) {
        NetworkReachability networkReachability = new NetworkReachabilityImpl(backgroundDetector);
        // initialize(context) runs before the object is returned, so every consumer receives a
        // reachability object that has already been given the context.
        networkReachability.initialize(context);
        return networkReachability;
    }

    @CoreScope
    public NetworkPolicy provideNetworkPolicy(@CoreScope Context context) {
        return new DefaultNetworkPolicy(context);
    }

    @CoreScope
    public InterceptorsProvider provideInterceptors(Context context, SBEnvironment environment, SessionStore sessionStore,
                                                    NetworkPolicy networkPolicy, TokenManager tokenManager) {
        return new InterceptorsProviderImpl(context, environment, sessionStore, networkPolicy, tokenManager);
    }

    @CoreScope
    public Retrofit.Builder providesRetrofitBuilder(Context context, SBEnvironment environment) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Retrofit throws IllegalArgumentException for a malformed base URL or one whose path does
        // not end in a slash, so the environment's URL must keep that trailing slash.
        retrofitBuilder.baseUrl(environment.getBaseUrl());

        // converter factory
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        // The Gson converter accepts every type, so any converter factory added after this one
        // would never be consulted; new converters belong before it.
        retrofitBuilder.addConverterFactory(converterFactory);

        // call adapter factory
        CallRequestAdapter adapter = new CallRequestAdapter(context);
        // Retrofit tries call adapter factories in the order added and only then its built-in
        // defaults, so CallRequestAdapter gets the first chance to adapt each service method's
        // return type.
        retrofitBuilder.addCallAdapterFactory(adapter);

        return retrofitBuilder;
    }

    @CoreScope
    public NetworkPresenter provideNetworkPresenter(NetworkReachability networkReachability) {
        return new NetworkPresenterImpl(networkReachability);
    }

    @CoreScope
    public SBEnvironment providesEnvironment() {
        return mEnvironment;
    }

    public TokenManager provideTokenManager() {
        // May return null, since the factory for this method applies no null check, unlike the
        // other accessors.
        return mTokenManager;
    }
}
