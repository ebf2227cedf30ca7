package com.priverio.ui.widget.bigimage;

import dagger.MembersInjector;

import javax.inject.Provider;

import s.p0.k.b;

/**
 * Same as the plain decoder injector, but targets the region decoder.
 */
public final class FileSystemSkiaImageRegionDecoder_MembersInjector implements MembersInjector<FileSystemSkiaImageRegionDecoder> {
  private final Provider<b> mFileSystemProvider;

  public FileSystemSkiaImageRegionDecoder_MembersInjector(Provider<b> mfileSystemProvider) {
    this.mFileSystemProvider = mfileSystemProvider;
  }

  public static MembersInjector<FileSystemSkiaImageRegionDecoder> create(
      Provider<b> mfileSystemProvider) {
    return new FileSystemSkiaImageRegionDecoder_MembersInjector(mfileSystemProvider);
  }

  @Override
  public void injectMembers(FileSystemSkiaImageRegionDecoder instance) {
    injectMFileSystem(instance, mFileSystemProvider.get());
  }

  public static void injectMFileSystem(FileSystemSkiaImageRegionDecoder instance,
      b mFileSystem) {
    // Direct field write; the field must be non-private and in this package.
    instance.mFileSystem = mFileSystem;
  }
}
