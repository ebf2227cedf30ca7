/*
 * Creates a NetworkReachability through the module, which calls initialize(context) on it before
 * returning it. Context and BackgroundDetector are fetched from providers on each call, and each
 * call builds and initializes a new instance.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.utility.BackgroundDetector;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_ProvidesNetworkReachabilityFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the BackgroundDetector that the module passes to NetworkReachabilityImpl's
   * constructor.
   */
  private final Provider<BackgroundDetector> backgroundDetectorProvider;

  public NetworkModule_ProvidesNetworkReachabilityFactory(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<BackgroundDetector> backgroundDetectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.backgroundDetectorProvider = backgroundDetectorProvider;
  }

  @Override
  public NetworkReachability get() {
    // Every call builds a new instance and runs initialize again, so repeated get() calls repeat
    // that setup instead of reusing it.
    return providesNetworkReachability(module, contextProvider.get(), backgroundDetectorProvider.get());
  }

  public static NetworkModule_ProvidesNetworkReachabilityFactory create(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<BackgroundDetector> backgroundDetectorProvider) {
    return new NetworkModule_ProvidesNetworkReachabilityFactory(module, contextProvider, backgroundDetectorProvider);
  }

  public static NetworkReachability providesNetworkReachability(NetworkModule instance,
      Context context, BackgroundDetector backgroundDetector) {
    return Objects.requireNonNull(instance.providesNetworkReachability(context, backgroundDetector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
