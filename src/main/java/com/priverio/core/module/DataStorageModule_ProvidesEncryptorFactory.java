/*
 * Supplies the device Encryptor by taking a Context and StorageDirectories from their providers
 * and passing them to DataStorageModule.providesEncryptor. That method verifies a SimpleEncryptor
 * and a LegacySymmetricKey before building the Encryptor. Nothing is cached here, so each get()
 * repeats that work.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.persistence.StorageDirectories;
import com.priverio.encryptor.Encryptor;

import java.util.Objects;

import javax.inject.Provider;

public final class DataStorageModule_ProvidesEncryptorFactory implements Provider {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public DataStorageModule_ProvidesEncryptorFactory(DataStorageModule module,
      Provider<Context> contextProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public Encryptor get() {
    // If either verification in the module fails, its IllegalArgumentException passes straight
    // through get(); the context is fetched before the directories.
    return providesEncryptor(module, contextProvider.get(), storageDirectoriesProvider.get());
  }

  public static DataStorageModule_ProvidesEncryptorFactory create(DataStorageModule module,
      Provider<Context> contextProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new DataStorageModule_ProvidesEncryptorFactory(module, contextProvider, storageDirectoriesProvider);
  }

  public static Encryptor providesEncryptor(DataStorageModule instance, Context context,
      StorageDirectories directories) {
    Encryptor encryptor = instance.providesEncryptor(context, directories);
    // Turns a null result into a NullPointerException.
    Objects.requireNonNull(encryptor, "Cannot return null from a non-@Nullable @Provides method");
    return encryptor;
  }
}
