/*
 * Dagger factory for the OrientationSensor binding. get() resolves a Context from its provider and
 * hands it, with the module, to the static providesOrientationSensor, which calls UiModule and
 * checks the result; code already holding a Context can call the static method directly.
 */
package com.priverio.ui.classinjection;

import android.content.Context;

import com.priverio.ui.classinjection.interfaces.OrientationSensor;

import java.util.Objects;

import javax.inject.Provider;

public final class UiModule_ProvidesOrientationSensorFactory implements Provider<OrientationSensor> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public UiModule_ProvidesOrientationSensorFactory(
      UiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static UiModule_ProvidesOrientationSensorFactory create(
      UiModule module, Provider<Context> contextProvider) {
    return new UiModule_ProvidesOrientationSensorFactory(module, contextProvider);
  }

  public static OrientationSensor providesOrientationSensor(
      UiModule instance, Context context) {
    OrientationSensor sensor = instance.providesOrientationSensor(context);
    // A null from the module fails here with NullPointerException, since the binding is not
    // declared @Nullable.
    Objects.requireNonNull(sensor, "Cannot return null from a non-@Nullable @Provides method");
    return sensor;
  }

  @Override
  public OrientationSensor get() {
    return providesOrientationSensor(module, contextProvider.get());
  }
}
