/*
 * Dagger members injector for FileSystemSkiaImageDecoder: it holds a provider of okhttp's
 * FileSystem, and injectMembers takes one instance from it and assigns it to the decoder's
 * mFileSystem field.
 */
package com.priverio.ui.widget.bigimage;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class FileSystemSkiaImageDecoder_MembersInjector implements MembersInjector<FileSystemSkiaImageDecoder> {
  private final Provider<FileSystem> mFileSystemProvider;

  public FileSystemSkiaImageDecoder_MembersInjector(Provider<FileSystem> mfileSystemProvider) {
    this.mFileSystemProvider = mfileSystemProvider;
  }

  public static MembersInjector<FileSystemSkiaImageDecoder> create(
      Provider<FileSystem> mfileSystemProvider) {
    return new FileSystemSkiaImageDecoder_MembersInjector(mfileSystemProvider);
  }

  @Override
  public void injectMembers(FileSystemSkiaImageDecoder instance) {
    // The provider is queried once for every decoder injected.
    injectMFileSystem(instance, mFileSystemProvider.get());
  }

  /**
   * Static so the field can be set directly with an existing FileSystem, bypassing the provider.
   */
  public static void injectMFileSystem(FileSystemSkiaImageDecoder instance,
      FileSystem mFileSystem) {
    instance.mFileSystem = mFileSystem;
  }
}
