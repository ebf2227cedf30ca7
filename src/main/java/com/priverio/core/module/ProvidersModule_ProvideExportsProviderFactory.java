/*
 * Supplies ExportsDataProvider instances by taking an ExportsApi and a StorageDirectories from its
 * two providers and passing them to ProvidersModule.provideExportsProvider. The get method asks
 * both providers on every call. It throws a NullPointerException with the fixed message if the
 * module returns null. The static provideExportsProvider runs the same null check for callers that
 * already hold the arguments, and create is a static alternative to the constructor.
 */
package com.priverio.core.module;

import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.rest.api.ExportsApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidersModule_ProvideExportsProviderFactory implements Provider {
  private final ProvidersModule module;

  private final Provider<ExportsApi> exportsApiProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public ProvidersModule_ProvideExportsProviderFactory(ProvidersModule module,
      Provider<ExportsApi> exportsApiProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.exportsApiProvider = exportsApiProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public ExportsDataProvider get() {
    // exportsApiProvider.get() runs before storageDirectoriesProvider.get(), which follows the
    // module method's parameter order.
    return Objects.requireNonNull(
        module.provideExportsProvider(exportsApiProvider.get(), storageDirectoriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideExportsProviderFactory create(ProvidersModule module,
      Provider<ExportsApi> exportsApiProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new ProvidersModule_ProvideExportsProviderFactory(module, exportsApiProvider, storageDirectoriesProvider);
  }

  public static ExportsDataProvider provideExportsProvider(ProvidersModule instance,
      ExportsApi exportsApi, StorageDirectories storageDirectories) {
    return Objects.requireNonNull(
        instance.provideExportsProvider(exportsApi, storageDirectories), "Cannot return null from a non-@Nullable @Provides method");
  }
}
