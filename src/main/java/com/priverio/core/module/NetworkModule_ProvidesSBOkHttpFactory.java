/*
 * Builds the SBOkHttp wrapper from five dependencies, each fetched from its provider at get() time
 * and passed to the module, which constructs a new SBOkHttpImpl. provideRetrofit takes its OkHttp
 * client from an SBOkHttp object, so this factory sits upstream of every Retrofit instance built
 * that way. Nothing is cached in this class.
 */
package com.priverio.core.module;

import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.SBOkHttp;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class NetworkModule_ProvidesSBOkHttpFactory implements Provider {
  private final NetworkModule module;

  private final Provider<FileSystem> fileSystemProvider;

  private final Provider<NetworkPolicy> networkPolicyProvider;

  /**
   * Holds a provider of InterceptorsProvider, not the interceptors object itself, even though it
   * lacks the Provider suffix the other fields use.
   */
  private final Provider<InterceptorsProvider> interceptorsProvider;

  private final Provider<SBEnvironment> environmentProvider;

  /**
   * In this module, isCertificatePinningEnabled is the method that yields an SSLPinning, and its
   * factory rejects a null value.
   */
  private final Provider<SSLPinning> isCertificatePinningEnabledProvider;

  public NetworkModule_ProvidesSBOkHttpFactory(NetworkModule module,
      Provider<FileSystem> fileSystemProvider, Provider<NetworkPolicy> networkPolicyProvider,
      Provider<InterceptorsProvider> interceptorsProvider,
      Provider<SBEnvironment> environmentProvider,
      Provider<SSLPinning> isCertificatePinningEnabledProvider) {
    this.module = module;
    this.fileSystemProvider = fileSystemProvider;
    this.networkPolicyProvider = networkPolicyProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.environmentProvider = environmentProvider;
    this.isCertificatePinningEnabledProvider = isCertificatePinningEnabledProvider;
  }

  @Override
  public SBOkHttp get() {
    // Providers are called left to right, so an exception from the network policy provider stops
    // the interceptors, environment and pinning from being fetched.
    return providesSBOkHttp(module, fileSystemProvider.get(), networkPolicyProvider.get(), interceptorsProvider.get(), environmentProvider.get(), isCertificatePinningEnabledProvider.get());
  }

  public static NetworkModule_ProvidesSBOkHttpFactory create(NetworkModule module,
      Provider<FileSystem> fileSystemProvider, Provider<NetworkPolicy> networkPolicyProvider,
      Provider<InterceptorsProvider> interceptorsProvider,
      Provider<SBEnvironment> environmentProvider,
      Provider<SSLPinning> isCertificatePinningEnabledProvider) {
    return new NetworkModule_ProvidesSBOkHttpFactory(module, fileSystemProvider, networkPolicyProvider, interceptorsProvider, environmentProvider, isCertificatePinningEnabledProvider);
  }

  public static SBOkHttp providesSBOkHttp(NetworkModule instance, FileSystem fileSystem,
      NetworkPolicy networkPolicy, InterceptorsProvider interceptorsProvider,
      SBEnvironment sbEnvironment, SSLPinning sslPinningEnabled) {
    return Objects.requireNonNull(instance.providesSBOkHttp(fileSystem, networkPolicy, interceptorsProvider, sbEnvironment, sslPinningEnabled), "Cannot return null from a non-@Nullable @Provides method");
  }
}
