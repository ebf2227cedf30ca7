/*
 * Supplies a partly configured Retrofit.Builder, taking context and environment from providers on
 * each get(). Each call returns a new builder with the base URL, Gson converter and
 * CallRequestAdapter set but no client.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.rest.network.SBEnvironment;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRetrofitBuilderFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * The environment is read at every get(), so the base URL comes from whatever SBEnvironment the
   * provider returns at that moment.
   */
  private final Provider<SBEnvironment> environmentProvider;

  public NetworkModule_ProvidesRetrofitBuilderFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<SBEnvironment> environmentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // An environment with an invalid base URL fails here, inside Retrofit's baseUrl, with
    // IllegalArgumentException, before any Retrofit instance exists.
    return providesRetrofitBuilder(module, contextProvider.get(), environmentProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitBuilderFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<SBEnvironment> environmentProvider) {
    return new NetworkModule_ProvidesRetrofitBuilderFactory(module, contextProvider, environmentProvider);
  }

  public static Retrofit.Builder providesRetrofitBuilder(NetworkModule instance, Context context,
      SBEnvironment environment) {
    return Objects.requireNonNull(instance.providesRetrofitBuilder(context, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
