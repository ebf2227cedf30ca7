/*
 * Dagger factory for the ScreenSizePolicy binding, built like the orientation factory: get() takes
 * a Context from contextProvider on each call and routes it through the static
 * providesScreenSizePolicy.
 */
package com.priverio.ui.classinjection;

import android.content.Context;

import com.priverio.ui.classinjection.interfaces.ScreenSizePolicy;

import java.util.Objects;

import javax.inject.Provider;

public final class UiModule_ProvidesScreenSizePolicyFactory implements Provider<ScreenSizePolicy> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public UiModule_ProvidesScreenSizePolicyFactory(UiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static UiModule_ProvidesScreenSizePolicyFactory create(UiModule module,
      Provider<Context> contextProvider) {
    return new UiModule_ProvidesScreenSizePolicyFactory(module, contextProvider);
  }

  public static ScreenSizePolicy providesScreenSizePolicy(UiModule instance, Context context) {
    ScreenSizePolicy policy = instance.providesScreenSizePolicy(context);
    Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable @Provides method");
    return policy;
  }

  @Override
  public ScreenSizePolicy get() {
    // Uncached: each call returns a new ScreenSizePolicyImpl, so any reuse comes from the
    // component's scoping.
    return providesScreenSizePolicy(module, contextProvider.get());
  }
}
