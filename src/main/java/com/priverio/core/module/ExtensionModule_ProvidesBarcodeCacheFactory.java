/*
 * Supplies the BarcodeCache by fetching a Context, a BarcodeExtension and the SessionStore, then
 * calling ExtensionModule.providesBarcodeCache. That method builds a BitmapMemoryCacheImpl from
 * the context, the extension and the store's SDK configuration. When the extension passed in is a
 * StubBarcodeExtension, the cache receives a renderer that returns blank bitmaps of the requested
 * size.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BarcodeCache;

import java.util.Objects;

import javax.inject.Provider;

public final class ExtensionModule_ProvidesBarcodeCacheFactory implements Provider {
  private final ExtensionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BarcodeExtension> barcodeExtensionProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ExtensionModule_ProvidesBarcodeCacheFactory(ExtensionModule module,
      Provider<Context> contextProvider,
      Provider<BarcodeExtension> barcodeExtensionProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.barcodeExtensionProvider = barcodeExtensionProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public BarcodeCache get() {
    // All three providers are queried before the module runs, in the order context, extension,
    // store. A failure in any of them means no cache is built.
    return providesBarcodeCache(module, contextProvider.get(), barcodeExtensionProvider.get(), sessionStoreProvider.get());
  }

  public static ExtensionModule_ProvidesBarcodeCacheFactory create(ExtensionModule module,
      Provider<Context> contextProvider,
      Provider<BarcodeExtension> barcodeExtensionProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new ExtensionModule_ProvidesBarcodeCacheFactory(module, contextProvider, barcodeExtensionProvider, sessionStoreProvider);
  }

  public static BarcodeCache providesBarcodeCache(ExtensionModule instance, Context context,
      BarcodeExtension barcodeExtension, SessionStore sessionStore) {
    BarcodeCache cache = instance.providesBarcodeCache(context, barcodeExtension, sessionStore);
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
