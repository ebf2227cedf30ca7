/*
 * Dagger members injector for a ReceiptDetailOthersFragment that sets its mImageRetriever field.
 * create and the constructor only store a provider. injectMembers resolves that provider on every
 * call and routes the value through the static injectMImageRetriever method, which writes the
 * field.
 */
package com.priverio.ui.receipt.detail.fragment;

import com.priverio.core.image.ImageRetriever;

import dagger.MembersInjector;

public final class ReceiptDetailOthersFragment_MembersInjector implements MembersInjector<ReceiptDetailOthersFragment> {
    private final javax.inject.Provider<ImageRetriever> mImageRetrieverProvider;

    public ReceiptDetailOthersFragment_MembersInjector(javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        this.mImageRetrieverProvider = imageRetrieverProvider;
    }

    public static MembersInjector<ReceiptDetailOthersFragment> create(javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        return new ReceiptDetailOthersFragment_MembersInjector(imageRetrieverProvider);
    }

    /**
     * Can also be called on its own with any ImageRetriever, with no provider involved.
     */
    public static void injectMImageRetriever(ReceiptDetailOthersFragment receiptDetailOthersFragment, ImageRetriever imageRetriever) {
        receiptDetailOthersFragment.mImageRetriever = imageRetriever;
    }

    @Override
    public void injectMembers(ReceiptDetailOthersFragment receiptDetailOthersFragment) {
        // Fetches a fresh value from the provider each time it runs, so repeat injection can
        // replace the field with whatever the binding returns.
        ReceiptDetailOthersFragment_MembersInjector.injectMImageRetriever(receiptDetailOthersFragment, this.mImageRetrieverProvider.get());
    }
}
