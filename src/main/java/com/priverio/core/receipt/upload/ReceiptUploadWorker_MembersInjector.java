/*
 * Static helpers, each of which assigns one dependency (draft receipt controller, receipt data
 * provider, analytics tracker) to the matching field of a ReceiptUploadWorker. The private
 * constructor keeps the class from being instantiated.
 */
package com.priverio.core.receipt.upload;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;

/** Field injection of {@link ReceiptUploadWorker}. */
public final class ReceiptUploadWorker_MembersInjector {
    private ReceiptUploadWorker_MembersInjector() {
    }

    /**
     * Each method writes straight to a field, so those fields must be accessible from this
     * package.
     */
    public static void injectDraftReceiptController(ReceiptUploadWorker instance, DraftReceiptController controller) {
        instance.draftReceiptController = controller;
    }

    public static void injectReceiptDataProvider(ReceiptUploadWorker instance, ReceiptDataProvider provider) {
        instance.receiptDataProvider = provider;
    }

    public static void injectAnalyticsTracker(ReceiptUploadWorker instance, AnalyticsTracker tracker) {
        instance.analyticsTracker = tracker;
    }
}
