/*
 * Exposes the SBEnvironment given to the module's constructor, the type that
 * providesRetrofitBuilder and providesSBOkHttp take as a parameter.
 */
package com.priverio.core.module;

import com.priverio.rest.network.SBEnvironment;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvidesEnvironmentFactory implements Provider {
  private final NetworkModule module;

  public NetworkModule_ProvidesEnvironmentFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SBEnvironment get() {
    return providesEnvironment(module);
  }

  public static NetworkModule_ProvidesEnvironmentFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesEnvironmentFactory(module);
  }

  public static SBEnvironment providesEnvironment(NetworkModule instance) {
    // A null environment passed to the module's constructor throws NullPointerException here on
    // each get().
    return Objects.requireNonNull(instance.providesEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
