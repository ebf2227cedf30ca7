/*
 * Adapts ApiModule.provideReceiptsApi to a javax.inject Provider. get asks the Retrofit provider
 * for an instance on each call and passes it, with the stored module, to the static
 * provideReceiptsApi. That helper calls the module and throws NullPointerException if the module
 * returns null. The factory caches nothing, so each get calls the module again.
 */
package com.priverio.core.module;

import com.priverio.rest.api.ReceiptsApi;
import java.util.Objects;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Provider of ApiModule.provideReceiptsApi() for the core component. */
public final class ApiModule_ProvideReceiptsApiFactory implements Provider<ReceiptsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideReceiptsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReceiptsApi get() {
    // The Retrofit is requested here at each call, never in the constructor.
    return provideReceiptsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideReceiptsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideReceiptsApiFactory(module, retrofitProvider);
  }

  public static ReceiptsApi provideReceiptsApi(ApiModule instance, Retrofit retrofit) {
    ReceiptsApi value = instance.provideReceiptsApi(retrofit);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
