/*
 * Supplies the SessionStore by fetching a Context and an Encryptor and calling
 * DataStorageModule.providesSessionStore. That method opens three private SharedPreferences files
 * and wraps the secure and user ones with the given Encryptor, while the config file uses only
 * Gson. The static helper adds the null check.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.persistence.session.SessionStore;
import com.priverio.encryptor.Encryptor;

import java.util.Objects;

import javax.inject.Provider;

public final class DataStorageModule_ProvidesSessionStoreFactory implements Provider {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Encryptor> encryptorProvider;

  public DataStorageModule_ProvidesSessionStoreFactory(DataStorageModule module,
      Provider<Context> contextProvider,
      Provider<Encryptor> encryptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.encryptorProvider = encryptorProvider;
  }

  @Override
  public SessionStore get() {
    // The Encryptor is fetched after the context and before the module call, so if the encryptor
    // provider throws, no preferences file is opened.
    return providesSessionStore(module, contextProvider.get(), encryptorProvider.get());
  }

  public static DataStorageModule_ProvidesSessionStoreFactory create(DataStorageModule module,
      Provider<Context> contextProvider,
      Provider<Encryptor> encryptorProvider) {
    return new DataStorageModule_ProvidesSessionStoreFactory(module, contextProvider, encryptorProvider);
  }

  public static SessionStore providesSessionStore(DataStorageModule instance, Context context,
      Encryptor encryptor) {
    SessionStore store = instance.providesSessionStore(context, encryptor);
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
