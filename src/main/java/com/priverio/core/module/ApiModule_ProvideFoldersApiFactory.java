/*
 * Wraps the module's provideFoldersApi as a Provider<FoldersApi>. On each call, get() fetches a
 * Retrofit from its provider and passes it to the module, and it keeps no instance of its own.
 */
package com.priverio.core.module;

import com.priverio.rest.api.FoldersApi;
import java.util.Objects;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Provider of ApiModule.provideFoldersApi() for the core component. */
public final class ApiModule_ProvideFoldersApiFactory implements Provider<FoldersApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFoldersApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoldersApi get() {
    return provideFoldersApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideFoldersApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFoldersApiFactory(module, retrofitProvider);
  }

  /**
   * Static entry used by get(): if the module returns null, this throws a NullPointerException
   * with the message below instead of passing the null on.
   */
  public static FoldersApi provideFoldersApi(ApiModule instance, Retrofit retrofit) {
    FoldersApi value = instance.provideFoldersApi(retrofit);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
