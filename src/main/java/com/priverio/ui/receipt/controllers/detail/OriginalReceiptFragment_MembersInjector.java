/*
 * Sets the image retriever field of an OriginalReceiptFragment from a provider passed to the
 * constructor or to create, the static factory that wraps that same constructor.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.image.ImageRetriever;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OriginalReceiptFragment_MembersInjector
    implements MembersInjector<OriginalReceiptFragment> {
  private final Provider<ImageRetriever> mImageRetrieverProvider;

  public OriginalReceiptFragment_MembersInjector(
      Provider<ImageRetriever> mImageRetrieverProvider) {
    this.mImageRetrieverProvider = mImageRetrieverProvider;
  }

  public static MembersInjector<OriginalReceiptFragment> create(
      Provider<ImageRetriever> mImageRetrieverProvider) {
    return new OriginalReceiptFragment_MembersInjector(mImageRetrieverProvider);
  }

  @Override
  public void injectMembers(OriginalReceiptFragment instance) {
    injectMImageRetriever(instance, mImageRetrieverProvider.get());
  }

  public static void injectMImageRetriever(OriginalReceiptFragment instance,
      ImageRetriever mImageRetriever) {
    // A plain field assignment with no null check, so a null argument leaves the fragment's field
    // null.
    instance.mImageRetriever = mImageRetriever;
  }
}
