/*
 * Assigns the receipt data provider field of a ReceiptRepositoryImpl directly. The private
 * constructor leaves only the static method, which assigns whatever it gets, null included.
 */
package com.priverio.core.network;

import com.priverio.core.data.provider.ReceiptDataProvider;

/** Field injection of {@link ReceiptRepositoryImpl}. */
public final class ReceiptRepositoryImpl_MembersInjector {
    private ReceiptRepositoryImpl_MembersInjector() {
    }

    public static void injectMReceiptDataProvider(ReceiptRepositoryImpl instance, ReceiptDataProvider receiptDataProvider) {
        instance.mReceiptDataProvider = receiptDataProvider;
    }
}
