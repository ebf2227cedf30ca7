/*
 * Dagger members injector that sets the ReceiptDataProvider field of an SBReceiptHtmlFragment; the
 * fragment calls this through its component in onCreateView.
 */
package com.priverio.ui.receipt.controllers;

import com.priverio.core.data.provider.ReceiptDataProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBReceiptHtmlFragment_MembersInjector implements MembersInjector<SBReceiptHtmlFragment> {
    private final Provider<ReceiptDataProvider> mReceiptDataProvider;

    public SBReceiptHtmlFragment_MembersInjector(Provider<ReceiptDataProvider> mReceiptDataProvider) {
        this.mReceiptDataProvider = mReceiptDataProvider;
    }

    public static MembersInjector<SBReceiptHtmlFragment> create(Provider<ReceiptDataProvider> mReceiptDataProvider) {
        return new SBReceiptHtmlFragment_MembersInjector(mReceiptDataProvider);
    }

    /**
     * Takes a new get() on each call, so each injected fragment gets whatever instance the
     * provider returns at that moment.
     */
    public void injectMembers(SBReceiptHtmlFragment instance) {
        injectMReceiptDataProvider(instance, this.mReceiptDataProvider.get());
    }

    public static void injectMReceiptDataProvider(SBReceiptHtmlFragment instance, ReceiptDataProvider mReceiptDataProvider) {
        instance.mReceiptDataProvider = mReceiptDataProvider;
    }
}
