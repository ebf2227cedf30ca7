/*
 * Supplies StorageDirectories by fetching a Context and calling
 * DataStorageModule.providesStorageDirectories, which wraps the context in a new
 * DefaultStorageImpl; the static helper adds the null check.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.persistence.StorageDirectories;

import java.util.Objects;

import javax.inject.Provider;

public final class DataStorageModule_ProvidesStorageDirectoriesFactory implements Provider {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  public DataStorageModule_ProvidesStorageDirectoriesFactory(DataStorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageDirectories get() {
    // Nothing is cached, so every get() yields a new DefaultStorageImpl built from a freshly
    // fetched context.
    return providesStorageDirectories(module, contextProvider.get());
  }

  public static DataStorageModule_ProvidesStorageDirectoriesFactory create(DataStorageModule module,
      Provider<Context> contextProvider) {
    return new DataStorageModule_ProvidesStorageDirectoriesFactory(module, contextProvider);
  }

  public static StorageDirectories providesStorageDirectories(DataStorageModule instance,
      Context context) {
    StorageDirectories directories = instance.providesStorageDirectories(context);
    // A null from the module becomes a NullPointerException with this message.
    Objects.requireNonNull(directories, "Cannot return null from a non-@Nullable @Provides method");
    return directories;
  }
}
