/*
 * Supplies the analytics extension by fetching a Context, a Retrofit instance and the
 * SessionStore, then calling ExtensionModule.provideSensibillAnalytics. That method reads a class
 * name from the application's meta-data. When a name is present and the client information has
 * metrics enabled, it instantiates that class reflectively and calls init with the context and
 * Retrofit. If there is no name, metrics are off, or any step throws, it returns a
 * StubSensibillAnalitycs whose methods do nothing.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.extensions.analytics.SensibillAnalitycs;
import com.priverio.core.persistence.session.SessionStore;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExtensionModule_ProvideSensibillAnalyticsFactory implements Provider {
  private final ExtensionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ExtensionModule_ProvideSensibillAnalyticsFactory(ExtensionModule module,
      Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public SensibillAnalitycs get() {
    // Retrofit is resolved even when metrics are off or no extension is declared, since all three
    // providers are queried before the module decides.
    return provideSensibillAnalytics(module, contextProvider.get(), retrofitProvider.get(), sessionStoreProvider.get());
  }

  public static ExtensionModule_ProvideSensibillAnalyticsFactory create(
      ExtensionModule module, Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new ExtensionModule_ProvideSensibillAnalyticsFactory(module, contextProvider, retrofitProvider, sessionStoreProvider);
  }

  public static SensibillAnalitycs provideSensibillAnalytics(ExtensionModule instance,
      Context context, Retrofit retrofit, SessionStore sessionStore) {
    SensibillAnalitycs analitycs = instance.provideSensibillAnalytics(context, retrofit, sessionStore);
    Objects.requireNonNull(analitycs, "Cannot return null from a non-@Nullable @Provides method");
    return analitycs;
  }
}
