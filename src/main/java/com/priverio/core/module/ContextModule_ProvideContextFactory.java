/*
 * Wraps ContextModule.provideContext as a Provider<Context>. Each get asks the stored module,
 * which returns the application context kept at its construction, or the passed context when that
 * has none. The static helper throws NullPointerException if the result is null.
 */
package com.priverio.core.module;

import android.content.Context;
import java.util.Objects;
import javax.inject.Provider;

/** Provider of ContextModule.provideContext() for the core component. */
public final class ContextModule_ProvideContextFactory implements Provider<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextModule_ProvideContextFactory create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ContextModule instance) {
    Context value = instance.provideContext();
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
