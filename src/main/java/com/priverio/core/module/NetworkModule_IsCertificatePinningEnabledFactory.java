/*
 * Supplies the module's SSLPinning value to the injection graph, reading it from the module again
 * on every get() call.
 */
package com.priverio.core.module;

import com.priverio.rest.network.SSLPinning;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkModule_IsCertificatePinningEnabledFactory implements Provider {
  private final NetworkModule module;

  public NetworkModule_IsCertificatePinningEnabledFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SSLPinning get() {
    return isCertificatePinningEnabled(module);
  }

  public static NetworkModule_IsCertificatePinningEnabledFactory create(NetworkModule module) {
    return new NetworkModule_IsCertificatePinningEnabledFactory(module);
  }

  public static SSLPinning isCertificatePinningEnabled(NetworkModule instance) {
    // A null pinning value given to the module's constructor fails here with a
    // NullPointerException carrying this message.
    return Objects.requireNonNull(instance.isCertificatePinningEnabled(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
