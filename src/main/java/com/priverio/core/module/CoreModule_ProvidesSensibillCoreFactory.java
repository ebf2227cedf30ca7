/*
 * Supplies a SensibillCore on demand by taking one value from each of eight injected providers and
 * passing them, with the CoreModule instance, to that module's providesSensibillCore method. The
 * constructor and the static create method only store references, and nothing is resolved until
 * get() runs. No result is cached here, so every get() asks each provider again and calls the
 * module again. The static providesSensibillCore helper holds the null check, so code that already
 * has the eight values can build the core without providers.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.SensibillCore;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.encryptor.Encryptor;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesSensibillCoreFactory implements Provider {
  /**
   * The module whose providesSensibillCore method builds the core; the same instance serves every
   * get() call.
   */
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<SessionStore> sbSessionStoreProvider;

  private final Provider<DataInitializer> dataInitializerProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<Encryptor> encryptorProvider;

  private final Provider<PersistentReceiptCache> persistentReceiptCacheProvider;

  /**
   * No provider is invoked here, so building the factory cannot fail on a dependency.
   */
  public CoreModule_ProvidesSensibillCoreFactory(CoreModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SessionStore> sbSessionStoreProvider,
      Provider<DataInitializer> dataInitializerProvider,
      Provider<SBOkHttp> sbOkHttpProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<Encryptor> encryptorProvider,
      Provider<PersistentReceiptCache> persistentReceiptCacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
    this.dataInitializerProvider = dataInitializerProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
    this.userDataProvider = userDataProvider;
    this.encryptorProvider = encryptorProvider;
    this.persistentReceiptCacheProvider = persistentReceiptCacheProvider;
  }

  @Override
  public SensibillCore get() {
    // Java evaluates arguments left to right, so the providers are queried in this fixed order,
    // context first and receipt cache last; if one throws, the later ones are never asked and the
    // module is not called.
    return providesSensibillCore(module, contextProvider.get(), analyticsTrackerProvider.get(), sbSessionStoreProvider.get(), dataInitializerProvider.get(), sbOkHttpProvider.get(), userDataProvider.get(), encryptorProvider.get(), persistentReceiptCacheProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static CoreModule_ProvidesSensibillCoreFactory create(CoreModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SessionStore> sbSessionStoreProvider,
      Provider<DataInitializer> dataInitializerProvider,
      Provider<SBOkHttp> sbOkHttpProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<Encryptor> encryptorProvider,
      Provider<PersistentReceiptCache> persistentReceiptCacheProvider) {
    return new CoreModule_ProvidesSensibillCoreFactory(module, contextProvider, analyticsTrackerProvider, sbSessionStoreProvider, dataInitializerProvider, sbOkHttpProvider, userDataProvider, encryptorProvider, persistentReceiptCacheProvider);
  }

  public static SensibillCore providesSensibillCore(CoreModule instance,
      Context context,
      AnalyticsTracker analyticsTracker,
      SessionStore sbSessionStore,
      DataInitializer dataInitializer,
      SBOkHttp sbOkHttp,
      UserDataProvider userDataProvider,
      Encryptor encryptor,
      PersistentReceiptCache persistentReceiptCache) {
    SensibillCore core = instance.providesSensibillCore(context, analyticsTracker, sbSessionStore, dataInitializer, sbOkHttp, userDataProvider, encryptor, persistentReceiptCache);
    // A null from the module becomes a NullPointerException carrying this message, so get() never
    // hands null to its caller.
    Objects.requireNonNull(core, "Cannot return null from a non-@Nullable @Provides method");
    return core;
  }
}
