/*
 * Field injector for FileSystemSkiaImageRegionDecoder: create wraps a FileSystem provider, and
 * each injectMembers call pulls a value from it and writes it into the region decoder's
 * mFileSystem field.
 */
package com.priverio.ui.widget.bigimage;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class FileSystemSkiaImageRegionDecoder_MembersInjector implements MembersInjector<FileSystemSkiaImageRegionDecoder> {
  private final Provider<FileSystem> mFileSystemProvider;

  public FileSystemSkiaImageRegionDecoder_MembersInjector(Provider<FileSystem> mfileSystemProvider) {
    this.mFileSystemProvider = mfileSystemProvider;
  }

  public static MembersInjector<FileSystemSkiaImageRegionDecoder> create(
      Provider<FileSystem> mfileSystemProvider) {
    return new FileSystemSkiaImageRegionDecoder_MembersInjector(mfileSystemProvider);
  }

  @Override
  public void injectMembers(FileSystemSkiaImageRegionDecoder instance) {
    // Each injected region decoder triggers its own provider lookup.
    injectMFileSystem(instance, mFileSystemProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null FileSystem is stored as given.
   */
  public static void injectMFileSystem(FileSystemSkiaImageRegionDecoder instance,
      FileSystem mFileSystem) {
    instance.mFileSystem = mFileSystem;
  }
}
