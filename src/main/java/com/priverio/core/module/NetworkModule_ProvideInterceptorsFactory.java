/*
 * Produces an InterceptorsProvider on demand by pulling context, environment, session store,
 * network policy and token manager from their providers at each get() call and passing them
 * through the module. The result is the type that providesSBOkHttp takes when the HTTP client
 * wrapper is assembled. Nothing is cached, so every get() yields a fresh InterceptorsProvider from
 * the module.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.tokenmanager.TokenManager;
import com.priverio.rest.network.SBEnvironment;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvideInterceptorsFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SBEnvironment> environmentProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<NetworkPolicy> networkPolicyProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public NetworkModule_ProvideInterceptorsFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<SBEnvironment> environmentProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<NetworkPolicy> networkPolicyProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.networkPolicyProvider = networkPolicyProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public InterceptorsProvider get() {
    // Dependencies are fetched left to right in the module method's parameter order. Context,
    // environment, session store, policy and token manager all have different types, so the
    // compiler would reject any swap in this call.
    return provideInterceptors(module, contextProvider.get(), environmentProvider.get(), sessionStoreProvider.get(), networkPolicyProvider.get(), tokenManagerProvider.get());
  }

  public static NetworkModule_ProvideInterceptorsFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<SBEnvironment> environmentProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<NetworkPolicy> networkPolicyProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new NetworkModule_ProvideInterceptorsFactory(module, contextProvider, environmentProvider, sessionStoreProvider, networkPolicyProvider, tokenManagerProvider);
  }

  public static InterceptorsProvider provideInterceptors(NetworkModule instance, Context context,
      SBEnvironment environment, SessionStore sessionStore, NetworkPolicy networkPolicy,
      TokenManager tokenManager) {
    // NetworkModule's method returns a new InterceptorsProviderImpl, so this check matters only if
    // a subclass overrides it to return null.
    return Objects.requireNonNull(instance.provideInterceptors(context, environment, sessionStore, networkPolicy, tokenManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
