/*
 * Supplies EmailDataProvider instances by taking an EmailsApi and a LongPollingApi from its
 * providers and passing them to ProvidersModule.providesEmailDataProvider. get asks both providers
 * on each call and throws a NullPointerException with the fixed message if the result is null. The
 * static providesEmailDataProvider checks directly supplied arguments the same way.
 */
package com.priverio.core.module;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.rest.api.EmailsApi;
import com.priverio.rest.api.LongPollingApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidersModule_ProvidesEmailDataProviderFactory implements Provider {
  private final ProvidersModule module;

  private final Provider<EmailsApi> emailsApiProvider;

  /**
   * Holds the same LongPollingApi type that the receipt factory also resolves.
   */
  private final Provider<LongPollingApi> longPollingapiProvider;

  public ProvidersModule_ProvidesEmailDataProviderFactory(ProvidersModule module,
      Provider<EmailsApi> emailsApiProvider, Provider<LongPollingApi> longPollingapiProvider) {
    this.module = module;
    this.emailsApiProvider = emailsApiProvider;
    this.longPollingapiProvider = longPollingapiProvider;
  }

  @Override
  public EmailDataProvider get() {
    // The emails API is fetched before the long-polling API, matching the module's parameter
    // order.
    return Objects.requireNonNull(
        module.providesEmailDataProvider(emailsApiProvider.get(), longPollingapiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvidesEmailDataProviderFactory create(ProvidersModule module,
      Provider<EmailsApi> emailsApiProvider, Provider<LongPollingApi> longPollingapiProvider) {
    return new ProvidersModule_ProvidesEmailDataProviderFactory(module, emailsApiProvider, longPollingapiProvider);
  }

  public static EmailDataProvider providesEmailDataProvider(ProvidersModule instance,
      EmailsApi api, LongPollingApi longPollingapi) {
    return Objects.requireNonNull(
        instance.providesEmailDataProvider(api, longPollingapi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
