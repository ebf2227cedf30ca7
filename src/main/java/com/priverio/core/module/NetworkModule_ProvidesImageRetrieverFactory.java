package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.image.ImageRetriever;
import com.priverio.core.persistence.PersistentReceiptCache;

import j.p.c.s_2;

import java.util.Objects;

import o.a.a;

import s.p0.k.b;

/**
 * Each get() resolves all five providers and constructs a new ImageRetrieverImpl.
 */
public final class NetworkModule_ProvidesImageRetrieverFactory implements a {
  private final NetworkModule module;

  private final a<Context> contextProvider;

  private final a<PersistentReceiptCache> persistentReceiptCacheProvider;

  private final a<b> fileSystemProvider;

  /**
   * The public and private providers share the type s_2, so swapping them when wiring still
   * compiles. Public comes first, private second.
   */
  private final a<s_2> publicPicassoProvider;

  private final a<s_2> privatePicassoProvider;

  public NetworkModule_ProvidesImageRetrieverFactory(NetworkModule module,
      a<Context> contextProvider,
      a<PersistentReceiptCache> persistentReceiptCacheProvider,
      a<b> fileSystemProvider, a<s_2> publicPicassoProvider,
      a<s_2> privatePicassoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.persistentReceiptCacheProvider = persistentReceiptCacheProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.publicPicassoProvider = publicPicassoProvider;
    this.privatePicassoProvider = privatePicassoProvider;
  }

  @Override
  public ImageRetriever get() {
    // The file system is resolved after the cache here, although the module passes it before the
    // cache to the constructor.
    return providesImageRetriever(module, contextProvider.get(), persistentReceiptCacheProvider.get(), fileSystemProvider.get(), publicPicassoProvider.get(), privatePicassoProvider.get());
  }

  public static NetworkModule_ProvidesImageRetrieverFactory create(NetworkModule module,
      a<Context> contextProvider,
      a<PersistentReceiptCache> persistentReceiptCacheProvider,
      a<b> fileSystemProvider, a<s_2> publicPicassoProvider,
      a<s_2> privatePicassoProvider) {
    return new NetworkModule_ProvidesImageRetrieverFactory(module, contextProvider, persistentReceiptCacheProvider, fileSystemProvider, publicPicassoProvider, privatePicassoProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static ImageRetriever providesImageRetriever(NetworkModule instance, Context context,
      PersistentReceiptCache persistentReceiptCache, b fileSystem, s_2 publicPicasso,
      s_2 privatePicasso) {
    return Objects.requireNonNull(instance.providesImageRetriever(context, persistentReceiptCache, fileSystem, publicPicasso, privatePicasso), "Cannot return null from a non-@Nullable @Provides method");
  }
}
