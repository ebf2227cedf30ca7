/*
 * Supplies the BarcodeExtension by fetching a Context and calling
 * ExtensionModule.providesBarCodeExtension. That method instantiates the class named in the
 * application's barcode meta-data entry. When there is no entry or instantiation throws, it
 * returns a StubBarcodeExtension that creates plain ImageViews and blank ARGB_8888 bitmaps.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.extensions.BarcodeExtension;

import java.util.Objects;

import javax.inject.Provider;

public final class ExtensionModule_ProvidesBarCodeExtensionFactory implements Provider {
  private final ExtensionModule module;

  private final Provider<Context> contextProvider;

  public ExtensionModule_ProvidesBarCodeExtensionFactory(ExtensionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BarcodeExtension get() {
    return providesBarCodeExtension(module, contextProvider.get());
  }

  public static ExtensionModule_ProvidesBarCodeExtensionFactory create(ExtensionModule module,
      Provider<Context> contextProvider) {
    return new ExtensionModule_ProvidesBarCodeExtensionFactory(module, contextProvider);
  }

  public static BarcodeExtension providesBarCodeExtension(ExtensionModule instance, Context context) {
    BarcodeExtension extension = instance.providesBarCodeExtension(context);
    // The module returns either a new instance or the stub, so a null is not expected, but the
    // check would still turn one into a NullPointerException.
    Objects.requireNonNull(extension, "Cannot return null from a non-@Nullable @Provides method");
    return extension;
  }
}
