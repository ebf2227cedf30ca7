package com.priverio.core.module;

import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;

import java.util.Objects;

import o.a.a;

/**
 * Builds a DataInitializer from four injected providers. Nothing is cached here, so each get()
 * yields a new DataInitializerImpl.
 */
public final class NetworkModule_ProvideDataInitializerFactory implements a {
  private final NetworkModule module;

  private final a<FolderDataProvider> folderDataProvider;

  private final a<LookupsDataProvider> lookupsDataProvider;

  private final a<UserDataProvider> userDataProvider;

  private final a<SessionStore> sbSessionStoreProvider;

  public NetworkModule_ProvideDataInitializerFactory(NetworkModule module,
      a<FolderDataProvider> folderDataProvider,
      a<LookupsDataProvider> lookupsDataProvider,
      a<UserDataProvider> userDataProvider,
      a<SessionStore> sbSessionStoreProvider) {
    this.module = module;
    this.folderDataProvider = folderDataProvider;
    this.lookupsDataProvider = lookupsDataProvider;
    this.userDataProvider = userDataProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
  }

  @Override
  public DataInitializer get() {
    // Arguments evaluate left to right, so the folder, lookups, user and session providers are
    // resolved in that order on every call.
    return provideDataInitializer(module, folderDataProvider.get(), lookupsDataProvider.get(), userDataProvider.get(), sbSessionStoreProvider.get());
  }

  public static NetworkModule_ProvideDataInitializerFactory create(NetworkModule module,
      a<FolderDataProvider> folderDataProvider,
      a<LookupsDataProvider> lookupsDataProvider,
      a<UserDataProvider> userDataProvider,
      a<SessionStore> sbSessionStoreProvider) {
    return new NetworkModule_ProvideDataInitializerFactory(module, folderDataProvider, lookupsDataProvider, userDataProvider, sbSessionStoreProvider);
  }

  /**
   * For callers that already hold the dependencies. A null result throws NullPointerException.
   */
  public static DataInitializer provideDataInitializer(NetworkModule instance,
      FolderDataProvider folderDataProvider, LookupsDataProvider lookupsDataProvider,
      UserDataProvider userDataProvider, SessionStore sbSessionStore) {
    return Objects.requireNonNull(instance.provideDataInitializer(folderDataProvider, lookupsDataProvider, userDataProvider, sbSessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
