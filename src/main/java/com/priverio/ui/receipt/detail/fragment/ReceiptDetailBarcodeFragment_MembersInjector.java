package com.priverio.ui.receipt.detail.fragment;

import com.priverio.core.utility.BarcodeCache;

import k.a;

/**
 * Injects the BarcodeCache field of ReceiptDetailBarcodeFragment from a provider supplied at
 * construction.
 */
public final class ReceiptDetailBarcodeFragment_MembersInjector implements a<ReceiptDetailBarcodeFragment> {
    private final o.a.a<BarcodeCache> mBarcodeCacheProvider;

    public ReceiptDetailBarcodeFragment_MembersInjector(o.a.a<BarcodeCache> barcodeCacheProvider) {
        this.mBarcodeCacheProvider = barcodeCacheProvider;
    }

    public static a<ReceiptDetailBarcodeFragment> create(o.a.a<BarcodeCache> barcodeCacheProvider) {
        return new ReceiptDetailBarcodeFragment_MembersInjector(barcodeCacheProvider);
    }

    /**
     * Writes the field directly, so the fragment field must not be private. Any value passed,
     * including null, is stored as is.
     */
    public static void injectMBarcodeCache(ReceiptDetailBarcodeFragment receiptDetailBarcodeFragment, BarcodeCache barcodeCache) {
        receiptDetailBarcodeFragment.mBarcodeCache = barcodeCache;
    }

    /**
     * Asks the provider for a new value on every call rather than caching one here.
     */
    @Override
    public void injectMembers(ReceiptDetailBarcodeFragment receiptDetailBarcodeFragment) {
        ReceiptDetailBarcodeFragment_MembersInjector.injectMBarcodeCache(receiptDetailBarcodeFragment, this.mBarcodeCacheProvider.get());
    }
}
