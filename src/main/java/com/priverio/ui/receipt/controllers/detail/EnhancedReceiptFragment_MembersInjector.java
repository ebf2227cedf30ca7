/*
 * Assigns the image retriever to an EnhancedReceiptFragment's field, using the provider held since
 * construction. create builds the injector, and the static setter lets any caller set the field
 * directly with a value it already has.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.image.ImageRetriever;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnhancedReceiptFragment_MembersInjector
    implements MembersInjector<EnhancedReceiptFragment> {
  private final Provider<ImageRetriever> mImageRetrieverProvider;

  public EnhancedReceiptFragment_MembersInjector(
      Provider<ImageRetriever> mImageRetrieverProvider) {
    this.mImageRetrieverProvider = mImageRetrieverProvider;
  }

  public static MembersInjector<EnhancedReceiptFragment> create(
      Provider<ImageRetriever> mImageRetrieverProvider) {
    return new EnhancedReceiptFragment_MembersInjector(mImageRetrieverProvider);
  }

  @Override
  public void injectMembers(EnhancedReceiptFragment instance) {
    // get is called on each injection, so each fragment passed in receives whatever the provider
    // returns at that moment.
    injectMImageRetriever(instance, mImageRetrieverProvider.get());
  }

  public static void injectMImageRetriever(EnhancedReceiptFragment instance,
      ImageRetriever mImageRetriever) {
    instance.mImageRetriever = mImageRetriever;
  }
}
