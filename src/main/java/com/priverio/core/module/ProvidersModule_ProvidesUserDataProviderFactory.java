/*
 * Supplies UserDataProvider instances by taking a UsersApi, a SessionStore and an AnalyticsTracker
 * from three providers and passing them to ProvidersModule.providesUserDataProvider. get asks
 * every provider on each call and throws a NullPointerException with the fixed message if the
 * module returns null. The static providesUserDataProvider applies the same check to arguments
 * already held. create wraps the constructor. The notification factory depends on a
 * UserDataProvider of this type.
 */
package com.priverio.core.module;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.UsersApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidersModule_ProvidesUserDataProviderFactory implements Provider {
  private final ProvidersModule module;

  private final Provider<UsersApi> usersApiProvider;

  private final Provider<SessionStore> sbSessionStoreProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ProvidersModule_ProvidesUserDataProviderFactory(ProvidersModule module,
      Provider<UsersApi> usersApiProvider, Provider<SessionStore> sbSessionStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.usersApiProvider = usersApiProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public UserDataProvider get() {
    // Dependencies are resolved in the order users API, session store, tracker. Any exception from
    // a provider stops the call before the module method runs.
    return Objects.requireNonNull(
        module.providesUserDataProvider(usersApiProvider.get(), sbSessionStoreProvider.get(), analyticsTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvidesUserDataProviderFactory create(ProvidersModule module,
      Provider<UsersApi> usersApiProvider, Provider<SessionStore> sbSessionStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ProvidersModule_ProvidesUserDataProviderFactory(module, usersApiProvider, sbSessionStoreProvider, analyticsTrackerProvider);
  }

  public static UserDataProvider providesUserDataProvider(ProvidersModule instance,
      UsersApi api, SessionStore sbSessionStore, AnalyticsTracker track) {
    return Objects.requireNonNull(
        instance.providesUserDataProvider(api, sbSessionStore, track), "Cannot return null from a non-@Nullable @Provides method");
  }
}
