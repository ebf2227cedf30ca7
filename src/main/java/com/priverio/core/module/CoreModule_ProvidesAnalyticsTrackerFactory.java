/*
 * Exposes CoreModule.providesAnalyticsTracker as a Provider<AnalyticsTracker>. On each get it
 * obtains a Context from the context provider and passes it, with the stored module, to the static
 * helper. The helper calls the module method and throws NullPointerException with a fixed message
 * if the result is null. CoreModule creates a new AnalyticsTrackerImpl on every call, so each
 * unwrapped get returns a new tracker.
 */
package com.priverio.core.module;

import android.content.Context;
import com.priverio.core.analytic.AnalyticsTracker;
import java.util.Objects;
import javax.inject.Provider;

/** Provider of CoreModule.providesAnalyticsTracker() for the core component. */
public final class CoreModule_ProvidesAnalyticsTrackerFactory implements Provider<AnalyticsTracker> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public CoreModule_ProvidesAnalyticsTrackerFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return providesAnalyticsTracker(module, contextProvider.get());
  }

  public static CoreModule_ProvidesAnalyticsTrackerFactory create(CoreModule module, Provider<Context> contextProvider) {
    return new CoreModule_ProvidesAnalyticsTrackerFactory(module, contextProvider);
  }

  public static AnalyticsTracker providesAnalyticsTracker(CoreModule instance, Context context) {
    AnalyticsTracker value = instance.providesAnalyticsTracker(context);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
