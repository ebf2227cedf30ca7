/*
 * Supplies FolderDataProvider instances by taking a Context, a FoldersApi and a SessionStore from
 * its three providers and handing them to ProvidersModule.provideFolderDataProvider. get asks all
 * three providers on every call and throws a NullPointerException with the fixed message if the
 * module returns null. The static provideFolderDataProvider applies the same check to arguments
 * supplied directly, and create only forwards to the constructor.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.FoldersApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidersModule_ProvideFolderDataProviderFactory implements Provider {
  private final ProvidersModule module;

  /**
   * The Context comes from this provider, so whichever Context binding is wired in here is the one
   * FolderDataProviderImpl receives.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FoldersApi> foldersApiProvider;

  private final Provider<SessionStore> sbSessionStoreProvider;

  public ProvidersModule_ProvideFolderDataProviderFactory(ProvidersModule module,
      Provider<Context> contextProvider, Provider<FoldersApi> foldersApiProvider,
      Provider<SessionStore> sbSessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.foldersApiProvider = foldersApiProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
  }

  @Override
  public FolderDataProvider get() {
    // Dependencies are fetched in the order context, folders API, session store before the module
    // is called.
    return Objects.requireNonNull(
        module.provideFolderDataProvider(contextProvider.get(), foldersApiProvider.get(), sbSessionStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideFolderDataProviderFactory create(ProvidersModule module,
      Provider<Context> contextProvider, Provider<FoldersApi> foldersApiProvider,
      Provider<SessionStore> sbSessionStoreProvider) {
    return new ProvidersModule_ProvideFolderDataProviderFactory(module, contextProvider, foldersApiProvider, sbSessionStoreProvider);
  }

  public static FolderDataProvider provideFolderDataProvider(ProvidersModule instance,
      Context context, FoldersApi foldersApi, SessionStore sbSessionStore) {
    return Objects.requireNonNull(
        instance.provideFolderDataProvider(context, foldersApi, sbSessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
