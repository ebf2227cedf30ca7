/*
 * Fills the two public @Inject fields of SBImageSubSamplingView from Dagger providers.
 * injectMembers pulls one value from each provider per call and assigns it through the static
 * setters, which can also be used on their own to set a single field.
 */
package com.priverio.ui.widget;

import com.priverio.core.persistence.StorageDirectories;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class SBImageSubSamplingView_MembersInjector implements MembersInjector<SBImageSubSamplingView> {
  private final Provider<FileSystem> mFileSystemProvider;

  private final Provider<StorageDirectories> mStorageProvider;

  public SBImageSubSamplingView_MembersInjector(Provider<FileSystem> mFileSystemProvider, Provider<StorageDirectories> mStorageProvider) {
    this.mFileSystemProvider = mFileSystemProvider;
    this.mStorageProvider = mStorageProvider;
  }

  /**
   * Factory used in place of the constructor; it only stores the providers, and no values are
   * fetched until injectMembers runs.
   */
  public static MembersInjector<SBImageSubSamplingView> create(Provider<FileSystem> mFileSystemProvider, Provider<StorageDirectories> mStorageProvider) {
    return new SBImageSubSamplingView_MembersInjector(mFileSystemProvider, mStorageProvider);
  }

  @Override
  public void injectMembers(SBImageSubSamplingView instance) {
    injectMFileSystem(instance, mFileSystemProvider.get());
    injectMStorage(instance, mStorageProvider.get());
  }

  public static void injectMFileSystem(SBImageSubSamplingView instance, FileSystem mFileSystem) {
    instance.mFileSystem = mFileSystem;
  }

  public static void injectMStorage(SBImageSubSamplingView instance, StorageDirectories mStorage) {
    instance.mStorage = mStorage;
  }
}
