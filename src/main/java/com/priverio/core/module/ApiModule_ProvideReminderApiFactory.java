/*
 * Adapts ApiModule.provideReminderApi to a javax.inject Provider. get asks the Retrofit provider
 * for an instance on each call and passes it, with the stored module, to the static
 * provideReminderApi. That helper calls the module and throws NullPointerException if the module
 * returns null. The factory caches nothing, so each get calls the module again.
 */
package com.priverio.core.module;

import com.priverio.rest.api.RemindersApi;
import java.util.Objects;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Provider of ApiModule.provideReminderApi() for the core component. */
public final class ApiModule_ProvideReminderApiFactory implements Provider<RemindersApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideReminderApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemindersApi get() {
    // The Retrofit is requested here at each call, never in the constructor.
    return provideReminderApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideReminderApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideReminderApiFactory(module, retrofitProvider);
  }

  public static RemindersApi provideReminderApi(ApiModule instance, Retrofit retrofit) {
    RemindersApi value = instance.provideReminderApi(retrofit);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
