package com.priverio.core.module;

import android.content.Context;

import java.util.Objects;

import o.a.a;

import s.p0.k.b;

/**
 * Calls the module again on every get() to produce the file system, reading the context from its
 * provider each time.
 */
public final class DataStorageModule_ProvidesFileSystemFactory implements a {
  private final DataStorageModule module;

  private final a<Context> contextProvider;

  public DataStorageModule_ProvidesFileSystemFactory(DataStorageModule module,
      a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public b get() {
    return providesFileSystem(module, contextProvider.get());
  }

  public static DataStorageModule_ProvidesFileSystemFactory create(DataStorageModule module,
      a<Context> contextProvider) {
    return new DataStorageModule_ProvidesFileSystemFactory(module, contextProvider);
  }

  /**
   * Static path used without providers; a null file system is turned into a NullPointerException.
   */
  public static b providesFileSystem(DataStorageModule instance, Context context) {
    b fileSystem = instance.providesFileSystem(context);
    Objects.requireNonNull(fileSystem, "Cannot return null from a non-@Nullable @Provides method");
    return fileSystem;
  }
}
