/*
 * Supplies the okhttp FileSystem used for storage by fetching a Context and calling
 * DataStorageModule.providesFileSystem, which returns FileSystemProvider's encrypted file system
 * for that context; the static helper adds a null check.
 */
package com.priverio.core.module;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class DataStorageModule_ProvidesFileSystemFactory implements Provider {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  public DataStorageModule_ProvidesFileSystemFactory(DataStorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileSystem get() {
    // No result is kept, so every get() calls the module again with a freshly fetched context.
    return providesFileSystem(module, contextProvider.get());
  }

  public static DataStorageModule_ProvidesFileSystemFactory create(DataStorageModule module,
      Provider<Context> contextProvider) {
    return new DataStorageModule_ProvidesFileSystemFactory(module, contextProvider);
  }

  public static FileSystem providesFileSystem(DataStorageModule instance, Context context) {
    FileSystem fileSystem = instance.providesFileSystem(context);
    Objects.requireNonNull(fileSystem, "Cannot return null from a non-@Nullable @Provides method");
    return fileSystem;
  }
}
