/*
 * Supplies LookupsDataProvider instances by taking a LookupsApi and a SessionStore from its
 * providers and passing them to ProvidersModule.provideLookupsDataProvider. get asks both
 * providers on each call and turns a null result into a NullPointerException with the fixed
 * message. The static provideLookupsDataProvider does the same for arguments already in hand, and
 * create wraps the constructor.
 */
package com.priverio.core.module;

import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.LookupsApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidersModule_ProvideLookupsDataProviderFactory implements Provider {
  private final ProvidersModule module;

  private final Provider<LookupsApi> lookupsApiProvider;

  private final Provider<SessionStore> sbSessionStoreProvider;

  public ProvidersModule_ProvideLookupsDataProviderFactory(ProvidersModule module,
      Provider<LookupsApi> lookupsApiProvider, Provider<SessionStore> sbSessionStoreProvider) {
    this.module = module;
    this.lookupsApiProvider = lookupsApiProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
  }

  @Override
  public LookupsDataProvider get() {
    // Each get call asks the providers again, so how many lookups providers exist depends on how
    // often get is called.
    return Objects.requireNonNull(
        module.provideLookupsDataProvider(lookupsApiProvider.get(), sbSessionStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideLookupsDataProviderFactory create(ProvidersModule module,
      Provider<LookupsApi> lookupsApiProvider, Provider<SessionStore> sbSessionStoreProvider) {
    return new ProvidersModule_ProvideLookupsDataProviderFactory(module, lookupsApiProvider, sbSessionStoreProvider);
  }

  public static LookupsDataProvider provideLookupsDataProvider(ProvidersModule instance,
      LookupsApi api, SessionStore sbSessionStore) {
    return Objects.requireNonNull(
        instance.provideLookupsDataProvider(api, sbSessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
