/*
 * Wraps the module's provideNetworkPresenter so the graph can obtain a NetworkPresenter backed by
 * whatever NetworkReachability the wired provider yields.
 */
package com.priverio.core.module;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.utility.NetworkPresenter;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkPresenterFactory implements Provider {
  private final NetworkModule module;

  private final Provider<NetworkReachability> networkReachabilityProvider;

  public NetworkModule_ProvideNetworkPresenterFactory(NetworkModule module,
      Provider<NetworkReachability> networkReachabilityProvider) {
    this.module = module;
    this.networkReachabilityProvider = networkReachabilityProvider;
  }

  @Override
  public NetworkPresenter get() {
    // The reachability provider is read first. If it builds through providesNetworkReachability,
    // initialize(context) has already run on that object before the presenter receives it.
    return provideNetworkPresenter(module, networkReachabilityProvider.get());
  }

  public static NetworkModule_ProvideNetworkPresenterFactory create(NetworkModule module,
      Provider<NetworkReachability> networkReachabilityProvider) {
    return new NetworkModule_ProvideNetworkPresenterFactory(module, networkReachabilityProvider);
  }

  public static NetworkPresenter provideNetworkPresenter(NetworkModule instance, NetworkReachability networkReachability) {
    // A fresh NetworkPresenterImpl is returned per call, so the check fails only for an overriding
    // module that returns null.
    return Objects.requireNonNull(instance.provideNetworkPresenter(networkReachability), "Cannot return null from a non-@Nullable @Provides method");
  }
}
