/*
 * Exposes CoreModule.providesBackgroundDetector as a Provider<BackgroundDetector> with no
 * dependencies of its own. get hands the stored module to the static helper, which calls the
 * module method and throws NullPointerException on a null result. CoreModule builds a new
 * BackgroundDetector on every call, so each get yields a new one.
 */
package com.priverio.core.module;

import com.priverio.core.utility.BackgroundDetector;
import java.util.Objects;
import javax.inject.Provider;

/** Provider of CoreModule.providesBackgroundDetector() for the core component. */
public final class CoreModule_ProvidesBackgroundDetectorFactory implements Provider<BackgroundDetector> {
  private final CoreModule module;

  public CoreModule_ProvidesBackgroundDetectorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public BackgroundDetector get() {
    return providesBackgroundDetector(module);
  }

  public static CoreModule_ProvidesBackgroundDetectorFactory create(CoreModule module) {
    return new CoreModule_ProvidesBackgroundDetectorFactory(module);
  }

  public static BackgroundDetector providesBackgroundDetector(CoreModule instance) {
    BackgroundDetector value = instance.providesBackgroundDetector();
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
