/*
 * Supplies an ImageRetriever by pulling context, receipt cache, file system and two Picasso
 * instances from their providers on each get() and passing them to the module. The module swaps
 * file system and cache for the ImageRetrieverImpl constructor, so the order here follows the
 * module method, not the implementation. Each call yields a new retriever.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.image.ImageRetriever;
import com.priverio.core.persistence.PersistentReceiptCache;

import com.squareup.picasso.Picasso;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class NetworkModule_ProvidesImageRetrieverFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PersistentReceiptCache> persistentReceiptCacheProvider;

  /**
   * Same FileSystem type that the SBOkHttp factory takes, so one file system binding can serve
   * both the image retriever and the HTTP client wrapper.
   */
  private final Provider<FileSystem> fileSystemProvider;

  /**
   * The public and private providers share the type Picasso, so swapping them when wiring still
   * compiles. Public comes first, private second.
   */
  private final Provider<Picasso> publicPicassoProvider;

  /**
   * The second Picasso provider; create() and the constructor take it after publicPicassoProvider,
   * and only position tells the two apart.
   */
  private final Provider<Picasso> privatePicassoProvider;

  public NetworkModule_ProvidesImageRetrieverFactory(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PersistentReceiptCache> persistentReceiptCacheProvider,
      Provider<FileSystem> fileSystemProvider, Provider<Picasso> publicPicassoProvider,
      Provider<Picasso> privatePicassoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.persistentReceiptCacheProvider = persistentReceiptCacheProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.publicPicassoProvider = publicPicassoProvider;
    this.privatePicassoProvider = privatePicassoProvider;
  }

  @Override
  public ImageRetriever get() {
    // Position decides the last two arguments: passing privatePicassoProvider.get() first would
    // still compile and would put the private instance into the retriever's public slot.
    return providesImageRetriever(module, contextProvider.get(), persistentReceiptCacheProvider.get(), fileSystemProvider.get(), publicPicassoProvider.get(), privatePicassoProvider.get());
  }

  public static NetworkModule_ProvidesImageRetrieverFactory create(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PersistentReceiptCache> persistentReceiptCacheProvider,
      Provider<FileSystem> fileSystemProvider, Provider<Picasso> publicPicassoProvider,
      Provider<Picasso> privatePicassoProvider) {
    return new NetworkModule_ProvidesImageRetrieverFactory(module, contextProvider, persistentReceiptCacheProvider, fileSystemProvider, publicPicassoProvider, privatePicassoProvider);
  }

  public static ImageRetriever providesImageRetriever(NetworkModule instance, Context context,
      PersistentReceiptCache persistentReceiptCache, FileSystem fileSystem, Picasso publicPicasso,
      Picasso privatePicasso) {
    // The null check covers only the returned retriever; the five arguments reach the module
    // unchecked.
    return Objects.requireNonNull(instance.providesImageRetriever(context, persistentReceiptCache, fileSystem, publicPicasso, privatePicasso), "Cannot return null from a non-@Nullable @Provides method");
  }
}
