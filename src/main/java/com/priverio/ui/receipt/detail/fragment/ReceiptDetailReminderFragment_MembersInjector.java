/*
 * Dagger members injector that sets the mImageRetriever field of a ReceiptDetailReminderFragment.
 * The stored provider is only read when injectMembers runs. The retrieved ImageRetriever is then
 * passed to the static injectMImageRetriever method, which performs the actual assignment to the
 * fragment.
 */
package com.priverio.ui.receipt.detail.fragment;

import com.priverio.core.image.ImageRetriever;

import dagger.MembersInjector;

public final class ReceiptDetailReminderFragment_MembersInjector implements MembersInjector<ReceiptDetailReminderFragment> {
    private final javax.inject.Provider<ImageRetriever> mImageRetrieverProvider;

    public ReceiptDetailReminderFragment_MembersInjector(javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        this.mImageRetrieverProvider = imageRetrieverProvider;
    }

    public static MembersInjector<ReceiptDetailReminderFragment> create(javax.inject.Provider<ImageRetriever> imageRetrieverProvider) {
        return new ReceiptDetailReminderFragment_MembersInjector(imageRetrieverProvider);
    }

    /**
     * Writes the field straight onto the given fragment, so a caller can set a retriever directly
     * without creating an injector.
     */
    public static void injectMImageRetriever(ReceiptDetailReminderFragment receiptDetailReminderFragment, ImageRetriever imageRetriever) {
        receiptDetailReminderFragment.mImageRetriever = imageRetriever;
    }

    @Override
    public void injectMembers(ReceiptDetailReminderFragment receiptDetailReminderFragment) {
        // One provider lookup per call; the fragment holds whatever instance that lookup returns,
        // shared or new depending on the binding.
        ReceiptDetailReminderFragment_MembersInjector.injectMImageRetriever(receiptDetailReminderFragment, this.mImageRetrieverProvider.get());
    }
}
