/*
 * Dagger members injector that sets the mBarcodeCache field of a ReceiptDetailBarcodeFragment. The
 * constructor, or create, stores a provider. Each call to injectMembers asks that provider for a
 * BarcodeCache and hands it to the static injectMBarcodeCache method, which writes the field
 * directly.
 */
package com.priverio.ui.receipt.detail.fragment;

import com.priverio.core.utility.BarcodeCache;

import dagger.MembersInjector;

public final class ReceiptDetailBarcodeFragment_MembersInjector implements MembersInjector<ReceiptDetailBarcodeFragment> {
    private final javax.inject.Provider<BarcodeCache> mBarcodeCacheProvider;

    public ReceiptDetailBarcodeFragment_MembersInjector(javax.inject.Provider<BarcodeCache> barcodeCacheProvider) {
        this.mBarcodeCacheProvider = barcodeCacheProvider;
    }

    public static MembersInjector<ReceiptDetailBarcodeFragment> create(javax.inject.Provider<BarcodeCache> barcodeCacheProvider) {
        return new ReceiptDetailBarcodeFragment_MembersInjector(barcodeCacheProvider);
    }

    /**
     * Writes the field without any provider, so it can also set a chosen cache on a fragment by
     * hand.
     */
    public static void injectMBarcodeCache(ReceiptDetailBarcodeFragment receiptDetailBarcodeFragment, BarcodeCache barcodeCache) {
        receiptDetailBarcodeFragment.mBarcodeCache = barcodeCache;
    }

    @Override
    public void injectMembers(ReceiptDetailBarcodeFragment receiptDetailBarcodeFragment) {
        // Calls get on every injection, so whether two fragments share one cache depends on how
        // the provider is bound.
        ReceiptDetailBarcodeFragment_MembersInjector.injectMBarcodeCache(receiptDetailBarcodeFragment, this.mBarcodeCacheProvider.get());
    }
}
