/*
 * Provides the long-polling service. Each get() asks its three providers for a Context, a
 * Retrofit.Builder and the SBOkHttp wrapper, then lets the module build the service from them.
 * Nothing is cached here, so whether the service is reused depends on how the component wraps this
 * factory.
 */
package com.priverio.core.module;

import android.content.Context;
import com.priverio.core.network.SBOkHttp;
import com.priverio.rest.api.LongPollingApi;
import java.util.Objects;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Provider of ApiModule.provideLongPollingApi() for the core component. */
public final class ApiModule_ProvideLongPollingApiFactory implements Provider<LongPollingApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  /**
   * The providers are stored unresolved; nothing is fetched from them until get() runs.
   */
  public ApiModule_ProvideLongPollingApiFactory(ApiModule module, Provider<Context> contextProvider, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public LongPollingApi get() {
    // Every get() resolves all three dependencies afresh before the module builds a new Retrofit
    // around the long-timeout client.
    return provideLongPollingApi(module, contextProvider.get(), retrofitBuilderProvider.get(), sbOkHttpProvider.get());
  }

  public static ApiModule_ProvideLongPollingApiFactory create(ApiModule module, Provider<Context> contextProvider, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    return new ApiModule_ProvideLongPollingApiFactory(module, contextProvider, retrofitBuilderProvider, sbOkHttpProvider);
  }

  /**
   * If the module returns null, this throws a NullPointerException with the message below instead
   * of passing the null on.
   */
  public static LongPollingApi provideLongPollingApi(ApiModule instance, Context context, Retrofit.Builder retrofitBuilder, SBOkHttp sbOkHttp) {
    LongPollingApi value = instance.provideLongPollingApi(context, retrofitBuilder, sbOkHttp);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
