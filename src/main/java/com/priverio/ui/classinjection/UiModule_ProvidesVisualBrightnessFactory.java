/*
 * Dagger factory for the VisualBrightness binding; it depends on nothing but the module, so get()
 * simply delegates to the static providesVisualBrightness.
 */
package com.priverio.ui.classinjection;

import com.priverio.ui.classinjection.interfaces.VisualBrightness;

import java.util.Objects;

import javax.inject.Provider;

public final class UiModule_ProvidesVisualBrightnessFactory implements Provider<VisualBrightness> {
  private final UiModule module;

  public UiModule_ProvidesVisualBrightnessFactory(UiModule module) {
    this.module = module;
  }

  public static UiModule_ProvidesVisualBrightnessFactory create(UiModule module) {
    return new UiModule_ProvidesVisualBrightnessFactory(module);
  }

  public static VisualBrightness providesVisualBrightness(UiModule instance) {
    VisualBrightness brightness = instance.providesVisualBrightness();
    // Guards against a null result from the module, throwing NullPointerException with this
    // message instead of passing null on.
    Objects.requireNonNull(brightness, "Cannot return null from a non-@Nullable @Provides method");
    return brightness;
  }

  @Override
  public VisualBrightness get() {
    return providesVisualBrightness(module);
  }
}
