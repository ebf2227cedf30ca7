/*
 * Supplies ReceiptDataProvider instances by resolving seven dependencies from their providers and
 * passing them to ProvidersModule.provideReceiptDataProvider. The dependencies are the receipts
 * API, the long-polling API, storage directories, a file system, the persistent receipt cache, the
 * network policy and the analytics tracker. get asks every provider on each call and throws a
 * NullPointerException with the fixed message if the module returns null. The static
 * provideReceiptDataProvider does the same null check for arguments supplied directly. create
 * takes the providers in the same order as the constructor.
 */
package com.priverio.core.module;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.rest.api.LongPollingApi;
import com.priverio.rest.api.ReceiptsApi;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class ProvidersModule_ProvideReceiptDataProviderFactory implements Provider {
  private final ProvidersModule module;

  private final Provider<ReceiptsApi> receiptsApiProvider;

  private final Provider<LongPollingApi> longPullingApiProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  /**
   * The FileSystem type comes from OkHttp's okhttp3.internal.io package, not java.nio.
   */
  private final Provider<FileSystem> fileSystemProvider;

  private final Provider<PersistentReceiptCache> persistentReceiptCacheProvider;

  private final Provider<NetworkPolicy> networkPolicyProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ProvidersModule_ProvideReceiptDataProviderFactory(ProvidersModule module,
      Provider<ReceiptsApi> receiptsApiProvider,
      Provider<LongPollingApi> longPullingApiProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<FileSystem> fileSystemProvider,
      Provider<PersistentReceiptCache> persistentReceiptCacheProvider,
      Provider<NetworkPolicy> networkPolicyProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.receiptsApiProvider = receiptsApiProvider;
    this.longPullingApiProvider = longPullingApiProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.persistentReceiptCacheProvider = persistentReceiptCacheProvider;
    this.networkPolicyProvider = networkPolicyProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ReceiptDataProvider get() {
    // The seven get calls run left to right in the module's parameter order. If any provider
    // throws, the module method is never called. Keep this order in step with the module
    // signature.
    return Objects.requireNonNull(
        module.provideReceiptDataProvider(receiptsApiProvider.get(), longPullingApiProvider.get(), storageDirectoriesProvider.get(), fileSystemProvider.get(), persistentReceiptCacheProvider.get(), networkPolicyProvider.get(), analyticsTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideReceiptDataProviderFactory create(ProvidersModule module,
      Provider<ReceiptsApi> receiptsApiProvider,
      Provider<LongPollingApi> longPullingApiProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<FileSystem> fileSystemProvider,
      Provider<PersistentReceiptCache> persistentReceiptCacheProvider,
      Provider<NetworkPolicy> networkPolicyProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // The parameter order must match the constructor's, because several parameters are Provider
    // types that differ only in their type argument.
    return new ProvidersModule_ProvideReceiptDataProviderFactory(module, receiptsApiProvider, longPullingApiProvider, storageDirectoriesProvider, fileSystemProvider, persistentReceiptCacheProvider, networkPolicyProvider, analyticsTrackerProvider);
  }

  public static ReceiptDataProvider provideReceiptDataProvider(ProvidersModule instance,
      ReceiptsApi receiptsApi, LongPollingApi longPullingApi,
      StorageDirectories storageDirectories, FileSystem fileSystem,
      PersistentReceiptCache persistentReceiptCache, NetworkPolicy policy,
      AnalyticsTracker tracker) {
    // Unlike get, this path takes the dependencies as plain values, so no provider is consulted.
    return Objects.requireNonNull(
        instance.provideReceiptDataProvider(receiptsApi, longPullingApi, storageDirectories, fileSystem, persistentReceiptCache, policy, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
