/*
 * Dagger members injector that assigns mBarcodeCache on BarcodeFragment, fetching a value from its
 * provider on each injectMembers call; the static injectMBarcodeCache sets the field directly.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.utility.BarcodeCache;

import dagger.MembersInjector;

public final class BarcodeFragment_MembersInjector implements MembersInjector<BarcodeFragment> {
    private final javax.inject.Provider<BarcodeCache> mBarcodeCacheProvider;

    public BarcodeFragment_MembersInjector(javax.inject.Provider<BarcodeCache> mBarcodeCacheProvider) {
        this.mBarcodeCacheProvider = mBarcodeCacheProvider;
    }

    public static MembersInjector<BarcodeFragment> create(javax.inject.Provider<BarcodeCache> mBarcodeCacheProvider) {
        return new BarcodeFragment_MembersInjector(mBarcodeCacheProvider);
    }

    /**
     * Must run before the fragment's view is created, since the background render reads
     * mBarcodeCache.
     */
    public void injectMembers(BarcodeFragment instance) {
        injectMBarcodeCache(instance, this.mBarcodeCacheProvider.get());
    }

    public static void injectMBarcodeCache(BarcodeFragment instance, BarcodeCache mBarcodeCache) {
        instance.mBarcodeCache = mBarcodeCache;
    }
}
