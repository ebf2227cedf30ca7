package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.network.SBOkHttp;

import java.util.Objects;

import o.a.a;

import v.b0;

/**
 * Each get() resolves a builder, attaches the private client from SBOkHttp and builds. If the
 * builder provider hands out the same builder twice, it is modified again.
 */
public final class NetworkModule_ProvideRetrofitFactory implements a {
  private final NetworkModule module;

  private final a<Context> contextProvider;

  private final a<b0.b> builderProvider;

  private final a<SBOkHttp> sbOkHttpProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      a<Context> contextProvider, a<b0.b> builderProvider,
      a<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public b0 get() {
    // Resolved in order: context, builder, then SBOkHttp.
    return provideRetrofit(module, contextProvider.get(), builderProvider.get(), sbOkHttpProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      a<Context> contextProvider, a<b0.b> builderProvider,
      a<SBOkHttp> sbOkHttpProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, contextProvider, builderProvider, sbOkHttpProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static b0 provideRetrofit(NetworkModule instance, Context context,
      b0.b builder, SBOkHttp sbOkHttp) {
    return Objects.requireNonNull(instance.provideRetrofit(context, builder, sbOkHttp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
