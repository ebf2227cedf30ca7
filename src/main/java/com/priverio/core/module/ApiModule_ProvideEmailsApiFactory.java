/*
 * Wraps the module's provideEmailsApi as a Provider<EmailsApi>. On each call, get() fetches a
 * Retrofit from its provider and passes it to the module, and it keeps no instance of its own.
 */
package com.priverio.core.module;

import com.priverio.rest.api.EmailsApi;
import java.util.Objects;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Provider of ApiModule.provideEmailsApi() for the core component. */
public final class ApiModule_ProvideEmailsApiFactory implements Provider<EmailsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideEmailsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmailsApi get() {
    return provideEmailsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideEmailsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideEmailsApiFactory(module, retrofitProvider);
  }

  /**
   * Static entry used by get(): if the module returns null, this throws a NullPointerException
   * with the message below instead of passing the null on.
   */
  public static EmailsApi provideEmailsApi(ApiModule instance, Retrofit retrofit) {
    EmailsApi value = instance.provideEmailsApi(retrofit);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
