package com.priverio.core.module;

import android.content.Context;

import com.priverio.rest.network.SBEnvironment;

import java.util.Objects;

import o.a.a;

import v.b0;

/**
 * Each get() returns a new builder already holding the base URL, one converter factory and one
 * CallRequestAdapter. Callers then add the client and build.
 */
public final class NetworkModule_ProvidesRetrofitBuilderFactory implements a {
  private final NetworkModule module;

  private final a<Context> contextProvider;

  private final a<SBEnvironment> environmentProvider;

  public NetworkModule_ProvidesRetrofitBuilderFactory(NetworkModule module,
      a<Context> contextProvider, a<SBEnvironment> environmentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public b0.b get() {
    return providesRetrofitBuilder(module, contextProvider.get(), environmentProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitBuilderFactory create(NetworkModule module,
      a<Context> contextProvider, a<SBEnvironment> environmentProvider) {
    return new NetworkModule_ProvidesRetrofitBuilderFactory(module, contextProvider, environmentProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static b0.b providesRetrofitBuilder(NetworkModule instance, Context context,
      SBEnvironment environment) {
    return Objects.requireNonNull(instance.providesRetrofitBuilder(context, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
