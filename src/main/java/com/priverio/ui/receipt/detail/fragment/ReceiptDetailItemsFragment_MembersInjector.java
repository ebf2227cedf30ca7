/*
 * Dagger members injector that sets the mImageRetriever field of a ReceiptDetailItemsFragment. The
 * instance keeps only a provider. Each injectMembers call asks that provider for an ImageRetriever
 * and passes it to the static injectMImageRetriever method, which assigns the field.
 */
package com.priverio.ui.receipt.detail.fragment;

import com.priverio.core.image.ImageRetriever;

import dagger.MembersInjector;

public final class ReceiptDetailItemsFragment_MembersInjector implements MembersInjector<ReceiptDetailItemsFragment> {
    private final javax.inject.Provider<ImageRetriever> mImageRetrieverProvider;

    public ReceiptDetailItemsFragment_MembersInjector(javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        this.mImageRetrieverProvider = imageRetrieverProvider;
    }

    public static MembersInjector<ReceiptDetailItemsFragment> create(javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        return new ReceiptDetailItemsFragment_MembersInjector(imageRetrieverProvider);
    }

    /**
     * Assigns the field directly, so a caller can set a retriever by hand without going through a
     * provider.
     */
    public static void injectMImageRetriever(ReceiptDetailItemsFragment receiptDetailItemsFragment, ImageRetriever imageRetriever) {
        receiptDetailItemsFragment.mImageRetriever = imageRetriever;
    }

    @Override
    public void injectMembers(ReceiptDetailItemsFragment receiptDetailItemsFragment) {
        // Calls get once per injection; whether fragments share one retriever depends on the
        // provider binding.
        ReceiptDetailItemsFragment_MembersInjector.injectMImageRetriever(receiptDetailItemsFragment, this.mImageRetrieverProvider.get());
    }
}
