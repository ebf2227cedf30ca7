/*
 * Supplies a PersistentReceiptCache by fetching a Context, a TimeToFolderLife policy,
 * StorageDirectories and a FileSystem, then calling
 * DataStorageModule.providesPersistentReceiptCache. That module method creates a
 * PersistentReceiptCacheImpl and calls init with a seven-day lifetime, TimeUnit.DAYS.toMillis(7),
 * which is 604,800,000 milliseconds, together with the other three values. No instance is kept
 * here, so each get() produces and initialises a new cache object.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.TimeToFolderLife;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class DataStorageModule_ProvidesPersistentReceiptCacheFactory implements Provider {
  private final DataStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TimeToFolderLife> timeToFolderLifeProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  private final Provider<FileSystem> fileSystemSystemProvider;

  public DataStorageModule_ProvidesPersistentReceiptCacheFactory(DataStorageModule module,
      Provider<Context> contextProvider,
      Provider<TimeToFolderLife> timeToFolderLifeProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<FileSystem> fileSystemSystemProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.timeToFolderLifeProvider = timeToFolderLifeProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.fileSystemSystemProvider = fileSystemSystemProvider;
  }

  @Override
  public PersistentReceiptCache get() {
    // Arguments resolve left to right: context, policy, directories, then file system. An
    // exception from any provider stops the chain before the module runs.
    return providesPersistentReceiptCache(module, contextProvider.get(), timeToFolderLifeProvider.get(), storageDirectoriesProvider.get(), fileSystemSystemProvider.get());
  }

  public static DataStorageModule_ProvidesPersistentReceiptCacheFactory create(
      DataStorageModule module, Provider<Context> contextProvider,
      Provider<TimeToFolderLife> timeToFolderLifeProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<FileSystem> fileSystemSystemProvider) {
    return new DataStorageModule_ProvidesPersistentReceiptCacheFactory(module, contextProvider, timeToFolderLifeProvider, storageDirectoriesProvider, fileSystemSystemProvider);
  }

  public static PersistentReceiptCache providesPersistentReceiptCache(DataStorageModule instance,
      Context context, TimeToFolderLife life, StorageDirectories directories,
      FileSystem fileSystem) {
    PersistentReceiptCache cache = instance.providesPersistentReceiptCache(context, life, directories, fileSystem);
    // Keeps a null cache from reaching callers by throwing NullPointerException with this message.
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
