package com.priverio.core.module;

import com.priverio.core.network.InterceptorsProvider;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.SBOkHttp;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;

import java.util.Objects;

import o.a.a;

import s.p0.k.b;

/**
 * Each get() resolves five dependencies and constructs a new SBOkHttpImpl. Nothing is cached here.
 */
public final class NetworkModule_ProvidesSBOkHttpFactory implements a {
  private final NetworkModule module;

  private final a<b> fileSystemProvider;

  private final a<NetworkPolicy> networkPolicyProvider;

  private final a<InterceptorsProvider> interceptorsProvider;

  private final a<SBEnvironment> environmentProvider;

  /**
   * The pinning setting is injected like any other dependency rather than read from the module's
   * field.
   */
  private final a<SSLPinning> isCertificatePinningEnabledProvider;

  public NetworkModule_ProvidesSBOkHttpFactory(NetworkModule module,
      a<b> fileSystemProvider, a<NetworkPolicy> networkPolicyProvider,
      a<InterceptorsProvider> interceptorsProvider,
      a<SBEnvironment> environmentProvider,
      a<SSLPinning> isCertificatePinningEnabledProvider) {
    this.module = module;
    this.fileSystemProvider = fileSystemProvider;
    this.networkPolicyProvider = networkPolicyProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.environmentProvider = environmentProvider;
    this.isCertificatePinningEnabledProvider = isCertificatePinningEnabledProvider;
  }

  @Override
  public SBOkHttp get() {
    // Resolved left to right: file system, network policy, interceptors, environment, pinning
    // setting.
    return providesSBOkHttp(module, fileSystemProvider.get(), networkPolicyProvider.get(), interceptorsProvider.get(), environmentProvider.get(), isCertificatePinningEnabledProvider.get());
  }

  public static NetworkModule_ProvidesSBOkHttpFactory create(NetworkModule module,
      a<b> fileSystemProvider, a<NetworkPolicy> networkPolicyProvider,
      a<InterceptorsProvider> interceptorsProvider,
      a<SBEnvironment> environmentProvider,
      a<SSLPinning> isCertificatePinningEnabledProvider) {
    return new NetworkModule_ProvidesSBOkHttpFactory(module, fileSystemProvider, networkPolicyProvider, interceptorsProvider, environmentProvider, isCertificatePinningEnabledProvider);
  }

  /**
   * Throws NullPointerException if the module returns null. The arguments keep the module method's
   * order, with the file system first.
   */
  public static SBOkHttp providesSBOkHttp(NetworkModule instance, b fileSystem,
      NetworkPolicy networkPolicy, InterceptorsProvider interceptorsProvider,
      SBEnvironment sbEnvironment, SSLPinning sslPinningEnabled) {
    return Objects.requireNonNull(instance.providesSBOkHttp(fileSystem, networkPolicy, interceptorsProvider, sbEnvironment, sslPinningEnabled), "Cannot return null from a non-@Nullable @Provides method");
  }
}
