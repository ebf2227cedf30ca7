/*
 * Adapts ApiModule.provideUsersApi to a javax.inject Provider. get asks the Retrofit provider for
 * an instance on each call and hands it, with the stored module, to the static provideUsersApi.
 * That helper calls the module and throws NullPointerException on a null result. Nothing is
 * cached, so each get calls the module again.
 */
package com.priverio.core.module;

import com.priverio.rest.api.UsersApi;
import java.util.Objects;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Provider of ApiModule.provideUsersApi() for the core component. */
public final class ApiModule_ProvideUsersApiFactory implements Provider<UsersApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideUsersApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsersApi get() {
    // The Retrofit is requested at each call, never at construction.
    return provideUsersApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideUsersApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideUsersApiFactory(module, retrofitProvider);
  }

  public static UsersApi provideUsersApi(ApiModule instance, Retrofit retrofit) {
    UsersApi value = instance.provideUsersApi(retrofit);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
