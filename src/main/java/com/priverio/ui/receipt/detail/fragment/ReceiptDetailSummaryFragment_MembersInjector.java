/*
 * Dagger members injector that sets the mImageRetriever field of a ReceiptDetailSummaryFragment.
 * It holds a single provider, taken in by the constructor or by create. injectMembers resolves the
 * provider and hands the result to the static injectMImageRetriever method for assignment.
 */
package com.priverio.ui.receipt.detail.fragment;

import com.priverio.core.image.ImageRetriever;

import dagger.MembersInjector;

public final class ReceiptDetailSummaryFragment_MembersInjector implements MembersInjector<ReceiptDetailSummaryFragment> {
    private final javax.inject.Provider<ImageRetriever> mImageRetrieverProvider;

    public ReceiptDetailSummaryFragment_MembersInjector(javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        this.mImageRetrieverProvider = imageRetrieverProvider;
    }

    public static MembersInjector<ReceiptDetailSummaryFragment> create(javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        return new ReceiptDetailSummaryFragment_MembersInjector(imageRetrieverProvider);
    }

    /**
     * The field assignment itself, usable alone to place a given ImageRetriever on the fragment.
     */
    public static void injectMImageRetriever(ReceiptDetailSummaryFragment receiptDetailSummaryFragment, ImageRetriever imageRetriever) {
        receiptDetailSummaryFragment.mImageRetriever = imageRetriever;
    }

    @Override
    public void injectMembers(ReceiptDetailSummaryFragment receiptDetailSummaryFragment) {
        // Resolves the provider on each call, so injecting the same fragment twice can overwrite
        // the field with another instance.
        ReceiptDetailSummaryFragment_MembersInjector.injectMImageRetriever(receiptDetailSummaryFragment, this.mImageRetrieverProvider.get());
    }
}
