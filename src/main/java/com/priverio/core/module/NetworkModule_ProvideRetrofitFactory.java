/*
 * Turns a prepared Retrofit.Builder and an SBOkHttp into a built Retrofit instance each time get()
 * is called, first fetching context, builder and SBOkHttp from their providers.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.network.SBOkHttp;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * When bound to the builder factory shown here, every get() receives a new builder, so setting
   * the client never changes a builder used by another Retrofit instance.
   */
  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<Retrofit.Builder> builderProvider,
      Provider<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public Retrofit get() {
    // The builder provider is read before SBOkHttp, so with the factories shown here the base URL,
    // converter and call adapter are set up before the SBOkHttp object is created.
    return provideRetrofit(module, contextProvider.get(), builderProvider.get(), sbOkHttpProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<Retrofit.Builder> builderProvider,
      Provider<SBOkHttp> sbOkHttpProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, contextProvider, builderProvider, sbOkHttpProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, Context context,
      Retrofit.Builder builder, SBOkHttp sbOkHttp) {
    return Objects.requireNonNull(instance.provideRetrofit(context, builder, sbOkHttp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
