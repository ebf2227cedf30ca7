/*
 * Exposes SBPicasso.providesPrivatePicasso as a Provider<Picasso>. Each get resolves a Context and
 * an SBOkHttp from their providers and passes them, with the stored module, to the static helper.
 * The helper calls the module method and throws NullPointerException with a fixed message if it
 * returns null. Nothing is cached here, so every get calls the module again.
 */
package com.priverio.core.module;

import android.content.Context;
import com.priverio.core.network.SBOkHttp;
import com.squareup.picasso.Picasso;
import java.util.Objects;
import javax.inject.Provider;

/** Provider of SBPicasso.providesPrivatePicasso() for the core component. */
public final class SBPicasso_ProvidesPrivatePicassoFactory implements Provider<Picasso> {
  private final SBPicasso module;

  private final Provider<Context> contextProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  /**
   * The providers are stored unresolved; no Context or HTTP client is requested until get.
   */
  public SBPicasso_ProvidesPrivatePicassoFactory(SBPicasso module, Provider<Context> contextProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public Picasso get() {
    return providesPrivatePicasso(module, contextProvider.get(), sbOkHttpProvider.get());
  }

  public static SBPicasso_ProvidesPrivatePicassoFactory create(SBPicasso module, Provider<Context> contextProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    return new SBPicasso_ProvidesPrivatePicassoFactory(module, contextProvider, sbOkHttpProvider);
  }

  public static Picasso providesPrivatePicasso(SBPicasso instance, Context context, SBOkHttp sbOkHttp) {
    Picasso value = instance.providesPrivatePicasso(context, sbOkHttp);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
