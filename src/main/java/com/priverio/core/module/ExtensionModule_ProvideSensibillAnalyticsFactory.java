package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.extensions.analytics.SensibillAnalitycs;
import com.priverio.core.persistence.session.SessionStore;

import java.util.Objects;

import o.a.a;

import v.b0;

/**
 * On every get() the module runs the reflection lookup again, so each call can produce a fresh
 * analytics instance.
 */
public final class ExtensionModule_ProvideSensibillAnalyticsFactory implements a {
  private final ExtensionModule module;

  private final a<Context> contextProvider;

  private final a<b0> retrofitProvider;

  private final a<SessionStore> sessionStoreProvider;

  public ExtensionModule_ProvideSensibillAnalyticsFactory(ExtensionModule module,
      a<Context> contextProvider,
      a<b0> retrofitProvider,
      a<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public SensibillAnalitycs get() {
    return provideSensibillAnalytics(module, contextProvider.get(), retrofitProvider.get(), sessionStoreProvider.get());
  }

  public static ExtensionModule_ProvideSensibillAnalyticsFactory create(
      ExtensionModule module, a<Context> contextProvider,
      a<b0> retrofitProvider,
      a<SessionStore> sessionStoreProvider) {
    return new ExtensionModule_ProvideSensibillAnalyticsFactory(module, contextProvider, retrofitProvider, sessionStoreProvider);
  }

  /**
   * The module always returns either the loaded extension or the stub, so this null check only
   * catches a module that breaks that rule.
   */
  public static SensibillAnalitycs provideSensibillAnalytics(ExtensionModule instance,
      Context context, b0 retrofit, SessionStore sessionStore) {
    SensibillAnalitycs analitycs = instance.provideSensibillAnalytics(context, retrofit, sessionStore);
    Objects.requireNonNull(analitycs, "Cannot return null from a non-@Nullable @Provides method");
    return analitycs;
  }
}
