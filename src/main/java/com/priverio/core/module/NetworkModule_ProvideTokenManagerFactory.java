/*
 * Exposes the TokenManager the module was constructed with, returning it unchanged on each get().
 */
package com.priverio.core.module;

import com.priverio.core.tokenmanager.TokenManager;

import javax.inject.Provider;

public final class NetworkModule_ProvideTokenManagerFactory implements Provider {
  private final NetworkModule module;

  public NetworkModule_ProvideTokenManagerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public TokenManager get() {
    return provideTokenManager(module);
  }

  public static NetworkModule_ProvideTokenManagerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideTokenManagerFactory(module);
  }

  public static TokenManager provideTokenManager(NetworkModule instance) {
    // Unlike the other factories, this call has no requireNonNull around it, so a null token
    // manager is returned to the caller instead of throwing.
    return instance.provideTokenManager();
  }
}
