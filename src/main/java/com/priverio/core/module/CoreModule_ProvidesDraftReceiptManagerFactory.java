/*
 * Exposes CoreModule.providesDraftReceiptManager as a Provider<DraftReceiptManager>. Each get
 * resolves a Context and a SessionStore and hands them, with the stored module, to the static
 * helper. That helper calls the module and throws NullPointerException if the module returns null.
 */
package com.priverio.core.module;

import android.content.Context;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;
import java.util.Objects;
import javax.inject.Provider;

/** Provider of CoreModule.providesDraftReceiptManager() for the core component. */
public final class CoreModule_ProvidesDraftReceiptManagerFactory implements Provider<DraftReceiptManager> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public CoreModule_ProvidesDraftReceiptManagerFactory(CoreModule module, Provider<Context> contextProvider, Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public DraftReceiptManager get() {
    // The module reads the session store's user identifier during this call. The manager returned
    // is therefore bound to whichever user the store holds at that moment, or to the empty string
    // when it holds none.
    return providesDraftReceiptManager(module, contextProvider.get(), sessionStoreProvider.get());
  }

  public static CoreModule_ProvidesDraftReceiptManagerFactory create(CoreModule module, Provider<Context> contextProvider, Provider<SessionStore> sessionStoreProvider) {
    return new CoreModule_ProvidesDraftReceiptManagerFactory(module, contextProvider, sessionStoreProvider);
  }

  public static DraftReceiptManager providesDraftReceiptManager(CoreModule instance, Context context, SessionStore sessionStore) {
    DraftReceiptManager value = instance.providesDraftReceiptManager(context, sessionStore);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
