/*
 * Exposes SBPicasso.providesPublicPicasso as a Provider<Picasso>. Each get resolves a Context and
 * an SBOkHttp from their providers and passes them, with the stored module, to the static helper.
 * The helper calls the module method and throws NullPointerException with a fixed message on a
 * null result. Nothing is cached, so every get calls the module again.
 */
package com.priverio.core.module;

import android.content.Context;
import com.priverio.core.network.SBOkHttp;
import com.squareup.picasso.Picasso;
import java.util.Objects;
import javax.inject.Provider;

/** Provider of SBPicasso.providesPublicPicasso() for the core component. */
public final class SBPicasso_ProvidesPublicPicassoFactory implements Provider<Picasso> {
  private final SBPicasso module;

  private final Provider<Context> contextProvider;

  private final Provider<SBOkHttp> sbOkHttpProvider;

  /**
   * The providers are kept unresolved; no Context or HTTP client is requested until get.
   */
  public SBPicasso_ProvidesPublicPicassoFactory(SBPicasso module, Provider<Context> contextProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sbOkHttpProvider = sbOkHttpProvider;
  }

  @Override
  public Picasso get() {
    return providesPublicPicasso(module, contextProvider.get(), sbOkHttpProvider.get());
  }

  public static SBPicasso_ProvidesPublicPicassoFactory create(SBPicasso module, Provider<Context> contextProvider, Provider<SBOkHttp> sbOkHttpProvider) {
    return new SBPicasso_ProvidesPublicPicassoFactory(module, contextProvider, sbOkHttpProvider);
  }

  public static Picasso providesPublicPicasso(SBPicasso instance, Context context, SBOkHttp sbOkHttp) {
    Picasso value = instance.providesPublicPicasso(context, sbOkHttp);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
