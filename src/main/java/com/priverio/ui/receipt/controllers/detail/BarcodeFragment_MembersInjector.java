package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.utility.BarcodeCache;

import k.a;

/**
 * Sets mBarcodeCache on BarcodeFragment, which must stay non-private for this direct write.
 */
public final class BarcodeFragment_MembersInjector implements a<BarcodeFragment> {
    private final o.a.a<BarcodeCache> mBarcodeCacheProvider;

    public BarcodeFragment_MembersInjector(o.a.a<BarcodeCache> mBarcodeCacheProvider) {
        this.mBarcodeCacheProvider = mBarcodeCacheProvider;
    }

    public static a<BarcodeFragment> create(o.a.a<BarcodeCache> mBarcodeCacheProvider) {
        return new BarcodeFragment_MembersInjector(mBarcodeCacheProvider);
    }

    public void injectMembers(BarcodeFragment instance) {
        injectMBarcodeCache(instance, this.mBarcodeCacheProvider.get());
    }

    public static void injectMBarcodeCache(BarcodeFragment instance, BarcodeCache mBarcodeCache) {
        instance.mBarcodeCache = mBarcodeCache;
    }
}
