/*
 * Dagger members injector that fills three fields of a ReceiptDetailHeaderFragment: the analytics
 * tracker, the image retriever and the session store. Construction, directly or through create,
 * only stores one provider per field and resolves nothing. injectMembers later pulls one value
 * from each provider and routes it through a static inject method that assigns the matching
 * fragment field. Those static methods can also be called on their own to set a single field
 * without a provider.
 */
package com.priverio.ui.receipt.detail.fragment;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;

public final class ReceiptDetailHeaderFragment_MembersInjector implements MembersInjector<ReceiptDetailHeaderFragment> {
    private final javax.inject.Provider<AnalyticsTracker> mAnalyticsTrackerProvider;
    private final javax.inject.Provider<ImageRetriever> mImageRetrieverProvider;
    /**
     * Supplies the SessionStore that ends up in the fragment field named mSession.
     */
    private final javax.inject.Provider<SessionStore> mSessionProvider;

    public ReceiptDetailHeaderFragment_MembersInjector(javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider, javax.inject.Provider<ImageRetriever> imageRetrieverProvider, javax.inject.Provider<SessionStore> sessionProvider) {
        this.mAnalyticsTrackerProvider = analyticsTrackerProvider;
        this.mImageRetrieverProvider = imageRetrieverProvider;
        this.mSessionProvider = sessionProvider;
    }

    /**
     * Takes the providers in the same order as the constructor: tracker, then image retriever,
     * then session.
     */
    public static MembersInjector<ReceiptDetailHeaderFragment> create(javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider, javax.inject.Provider<ImageRetriever> imageRetrieverProvider, javax.inject.Provider<SessionStore> sessionProvider) {
        return new ReceiptDetailHeaderFragment_MembersInjector(analyticsTrackerProvider, imageRetrieverProvider, sessionProvider);
    }

    public static void injectMAnalyticsTracker(ReceiptDetailHeaderFragment receiptDetailHeaderFragment, AnalyticsTracker analyticsTracker) {
        receiptDetailHeaderFragment.mAnalyticsTracker = analyticsTracker;
    }

    public static void injectMImageRetriever(ReceiptDetailHeaderFragment receiptDetailHeaderFragment, ImageRetriever imageRetriever) {
        receiptDetailHeaderFragment.mImageRetriever = imageRetriever;
    }

    public static void injectMSession(ReceiptDetailHeaderFragment receiptDetailHeaderFragment, SessionStore sessionStore) {
        receiptDetailHeaderFragment.mSession = sessionStore;
    }

    /**
     * Fills the fields in a fixed order, tracker first and session last, calling get once on each
     * provider per call. If one provider throws, the fields after it stay unset.
     */
    @Override
    public void injectMembers(ReceiptDetailHeaderFragment receiptDetailHeaderFragment) {
        ReceiptDetailHeaderFragment_MembersInjector.injectMAnalyticsTracker(receiptDetailHeaderFragment, this.mAnalyticsTrackerProvider.get());
        ReceiptDetailHeaderFragment_MembersInjector.injectMImageRetriever(receiptDetailHeaderFragment, this.mImageRetrieverProvider.get());
        ReceiptDetailHeaderFragment_MembersInjector.injectMSession(receiptDetailHeaderFragment, this.mSessionProvider.get());
    }
}
