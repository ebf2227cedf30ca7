/*
 * Builds a DataInitializer on demand. get() pulls the folder, lookups, user and session-store
 * dependencies from their providers and hands them to the module, and the returned object is
 * checked for null. Each get() fetches the dependencies afresh and asks the module again, so
 * nothing is cached here.
 */
package com.priverio.core.module;

import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvideDataInitializerFactory implements Provider {
  private final NetworkModule module;

  /**
   * The factory keeps providers rather than their values, so each dependency is resolved only when
   * get() runs.
   */
  private final Provider<FolderDataProvider> folderDataProvider;

  private final Provider<LookupsDataProvider> lookupsDataProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<SessionStore> sbSessionStoreProvider;

  public NetworkModule_ProvideDataInitializerFactory(NetworkModule module,
      Provider<FolderDataProvider> folderDataProvider,
      Provider<LookupsDataProvider> lookupsDataProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<SessionStore> sbSessionStoreProvider) {
    this.module = module;
    this.folderDataProvider = folderDataProvider;
    this.lookupsDataProvider = lookupsDataProvider;
    this.userDataProvider = userDataProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
  }

  @Override
  public DataInitializer get() {
    // Arguments are evaluated left to right, so folder, lookups, user and session store are
    // fetched in that order; if one provider throws, the later ones are never called.
    return provideDataInitializer(module, folderDataProvider.get(), lookupsDataProvider.get(), userDataProvider.get(), sbSessionStoreProvider.get());
  }

  public static NetworkModule_ProvideDataInitializerFactory create(NetworkModule module,
      Provider<FolderDataProvider> folderDataProvider,
      Provider<LookupsDataProvider> lookupsDataProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<SessionStore> sbSessionStoreProvider) {
    return new NetworkModule_ProvideDataInitializerFactory(module, folderDataProvider, lookupsDataProvider, userDataProvider, sbSessionStoreProvider);
  }

  public static DataInitializer provideDataInitializer(NetworkModule instance,
      FolderDataProvider folderDataProvider, LookupsDataProvider lookupsDataProvider,
      UserDataProvider userDataProvider, SessionStore sbSessionStore) {
    // NetworkModule's own method always constructs a new DataInitializerImpl, so this check can
    // only fire if an overriding module returns null.
    return Objects.requireNonNull(instance.provideDataInitializer(folderDataProvider, lookupsDataProvider, userDataProvider, sbSessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
