/*
 * Wraps the module's provideExportsApi as a Provider<ExportsApi>. On each call, get() fetches a
 * Retrofit from its provider and passes it to the module, and it keeps no instance of its own.
 */
package com.priverio.core.module;

import com.priverio.rest.api.ExportsApi;
import java.util.Objects;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Provider of ApiModule.provideExportsApi() for the core component. */
public final class ApiModule_ProvideExportsApiFactory implements Provider<ExportsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideExportsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExportsApi get() {
    return provideExportsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideExportsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideExportsApiFactory(module, retrofitProvider);
  }

  /**
   * Static entry used by get(): if the module returns null, this throws a NullPointerException
   * with the message below instead of passing the null on.
   */
  public static ExportsApi provideExportsApi(ApiModule instance, Retrofit retrofit) {
    ExportsApi value = instance.provideExportsApi(retrofit);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
