/*
 * Supplies NotificationDataProvider instances by resolving a UserDataProvider, an
 * EmailDataProvider, a DraftReceiptController and a SessionStore from four providers and passing
 * them to ProvidersModule.provideNotificationDataProvider. Two of those inputs are themselves data
 * providers, so resolving them may run their own factories first. get throws a
 * NullPointerException with the fixed message when the module returns null. The static
 * provideNotificationDataProvider applies that check to directly supplied arguments, and create
 * wraps the constructor.
 */
package com.priverio.core.module;

import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.data.provider.NotificationDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidersModule_ProvideNotificationDataProviderFactory implements Provider {
  private final ProvidersModule module;

  /**
   * Despite its name, this field holds a Provider of UserDataProvider, not the data provider
   * itself; the instance is fetched only when get runs. The field below follows the same pattern.
   */
  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<EmailDataProvider> emailDataProvider;

  private final Provider<DraftReceiptController> draftReceiptControllerProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ProvidersModule_ProvideNotificationDataProviderFactory(ProvidersModule module,
      Provider<UserDataProvider> userDataProvider,
      Provider<EmailDataProvider> emailDataProvider,
      Provider<DraftReceiptController> draftReceiptControllerProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.userDataProvider = userDataProvider;
    this.emailDataProvider = emailDataProvider;
    this.draftReceiptControllerProvider = draftReceiptControllerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public NotificationDataProvider get() {
    // The four dependencies are fetched left to right as user, email, draft controller, session
    // store, which matches the module's parameter order.
    return Objects.requireNonNull(
        module.provideNotificationDataProvider(userDataProvider.get(), emailDataProvider.get(), draftReceiptControllerProvider.get(), sessionStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideNotificationDataProviderFactory create(ProvidersModule module,
      Provider<UserDataProvider> userDataProvider,
      Provider<EmailDataProvider> emailDataProvider,
      Provider<DraftReceiptController> draftReceiptControllerProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new ProvidersModule_ProvideNotificationDataProviderFactory(module, userDataProvider, emailDataProvider, draftReceiptControllerProvider, sessionStoreProvider);
  }

  public static NotificationDataProvider provideNotificationDataProvider(
      ProvidersModule instance, UserDataProvider userDataProvider,
      EmailDataProvider emailDataProvider, DraftReceiptController draftReceiptController,
      SessionStore sessionStore) {
    return Objects.requireNonNull(
        instance.provideNotificationDataProvider(userDataProvider, emailDataProvider, draftReceiptController, sessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
