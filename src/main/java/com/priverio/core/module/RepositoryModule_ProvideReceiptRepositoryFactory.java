/*
 * Supplies a ReceiptRepository by calling provideReceiptRepository on the RepositoryModule it
 * holds. That method takes no arguments, so this factory keeps no dependency providers. Both get
 * and the static provideReceiptRepository throw a NullPointerException with the fixed message if
 * the module returns null.
 */
package com.priverio.core.module;

import com.priverio.core.network.ReceiptRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvideReceiptRepositoryFactory implements Provider {
  private final RepositoryModule module;

  public RepositoryModule_ProvideReceiptRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ReceiptRepository get() {
    return Objects.requireNonNull(
        module.provideReceiptRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory around the given module each time it is called.
   */
  public static RepositoryModule_ProvideReceiptRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideReceiptRepositoryFactory(module);
  }

  public static ReceiptRepository provideReceiptRepository(RepositoryModule instance) {
    return Objects.requireNonNull(
        instance.provideReceiptRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
