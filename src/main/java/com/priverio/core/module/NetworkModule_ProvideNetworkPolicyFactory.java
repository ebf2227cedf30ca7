/*
 * Hands the graph a NetworkPolicy that the module builds from the Provider<Context> value,
 * fetching the context anew on every get().
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.network.NetworkPolicy;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkPolicyFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the context provider; no context is read until get().
   */
  public NetworkModule_ProvideNetworkPolicyFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkPolicy get() {
    // Each call constructs a new DefaultNetworkPolicy through the module, so two get() calls
    // return two distinct policy objects.
    return provideNetworkPolicy(module, contextProvider.get());
  }

  public static NetworkModule_ProvideNetworkPolicyFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNetworkPolicyFactory(module, contextProvider);
  }

  public static NetworkPolicy provideNetworkPolicy(NetworkModule instance, Context context) {
    return Objects.requireNonNull(instance.provideNetworkPolicy(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
