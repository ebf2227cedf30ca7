package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.extensions.BarcodeExtension;

import java.util.Objects;

import o.a.a;

/**
 * Every get() repeats the manifest lookup and reflection in the module.
 */
public final class ExtensionModule_ProvidesBarCodeExtensionFactory implements a {
  private final ExtensionModule module;

  private final a<Context> contextProvider;

  public ExtensionModule_ProvidesBarCodeExtensionFactory(ExtensionModule module,
      a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BarcodeExtension get() {
    return providesBarCodeExtension(module, contextProvider.get());
  }

  public static ExtensionModule_ProvidesBarCodeExtensionFactory create(ExtensionModule module,
      a<Context> contextProvider) {
    return new ExtensionModule_ProvidesBarCodeExtensionFactory(module, contextProvider);
  }

  /**
   * Static entry point; the module returns the stub rather than null when no extension is found.
   */
  public static BarcodeExtension providesBarCodeExtension(ExtensionModule instance, Context context) {
    BarcodeExtension extension = instance.providesBarCodeExtension(context);
    Objects.requireNonNull(extension, "Cannot return null from a non-@Nullable @Provides method");
    return extension;
  }
}
