/*
 * Wraps the module's provideLookupsApi as a Provider<LookupsApi>. On each call, get() fetches a
 * Retrofit from its provider and passes it to the module, and it keeps no instance of its own.
 */
package com.priverio.core.module;

import com.priverio.rest.api.LookupsApi;
import java.util.Objects;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Provider of ApiModule.provideLookupsApi() for the core component. */
public final class ApiModule_ProvideLookupsApiFactory implements Provider<LookupsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLookupsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LookupsApi get() {
    return provideLookupsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideLookupsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLookupsApiFactory(module, retrofitProvider);
  }

  /**
   * Static entry used by get(): if the module returns null, this throws a NullPointerException
   * with the message below instead of passing the null on.
   */
  public static LookupsApi provideLookupsApi(ApiModule instance, Retrofit retrofit) {
    LookupsApi value = instance.provideLookupsApi(retrofit);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
