/*
 * Supplies ReminderDataProvider instances by taking a RemindersApi and a SessionStore from its
 * providers and handing them to ProvidersModule.provideReminderDataProvider. get asks both
 * providers on every call and throws a NullPointerException with the fixed message when the module
 * returns null. The static provideReminderDataProvider runs the same check on arguments passed in
 * directly, and create only forwards to the constructor.
 */
package com.priverio.core.module;

import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.RemindersApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidersModule_ProvideReminderDataProviderFactory implements Provider {
  private final ProvidersModule module;

  private final Provider<RemindersApi> remindersApiProvider;

  private final Provider<SessionStore> sbSessionStoreProvider;

  public ProvidersModule_ProvideReminderDataProviderFactory(ProvidersModule module,
      Provider<RemindersApi> remindersApiProvider, Provider<SessionStore> sbSessionStoreProvider) {
    this.module = module;
    this.remindersApiProvider = remindersApiProvider;
    this.sbSessionStoreProvider = sbSessionStoreProvider;
  }

  @Override
  public ReminderDataProvider get() {
    // The reminders API is resolved before the session store, in the module's parameter order.
    return Objects.requireNonNull(
        module.provideReminderDataProvider(remindersApiProvider.get(), sbSessionStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideReminderDataProviderFactory create(ProvidersModule module,
      Provider<RemindersApi> remindersApiProvider, Provider<SessionStore> sbSessionStoreProvider) {
    return new ProvidersModule_ProvideReminderDataProviderFactory(module, remindersApiProvider, sbSessionStoreProvider);
  }

  public static ReminderDataProvider provideReminderDataProvider(ProvidersModule instance,
      RemindersApi api, SessionStore sbSessionStore) {
    return Objects.requireNonNull(
        instance.provideReminderDataProvider(api, sbSessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
