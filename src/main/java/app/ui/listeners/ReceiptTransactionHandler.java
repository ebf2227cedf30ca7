/*
 * Reacts to a receipt transaction update. When capture completes with a receipt id, it records a
 * success event and asks the receipts handler fragment to send that id in a network request. As a
 * one-argument Kotlin function, it always returns Unit.
 */
package app.ui.listeners;

import com.banking.bankinglibrary.activities.ReceiptsActivity;
import com.banking.bankinglibrary.model.request.beans.LogReceiptIdInfoObj;
import com.priverio.core.analytic.Transaction;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.p2p.ui.SessionFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReceiptTransactionHandler extends Lambda<Unit> implements Function1<Transaction, Unit> {
    public final ReceiptsActivity activity;

    public ReceiptTransactionHandler(ReceiptsActivity receiptsActivity) {
        super(1);
        this.activity = receiptsActivity;
    }

    @Override
    public Unit invoke(Transaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        // Both a COMPLETED status and a non-null receipt id are needed. Any other update does
        // nothing and simply returns Unit.
        if (transaction.getStatus() == Transaction.Status.COMPLETED && transaction.getReceiptId() != null) {
            SessionTracker.trackEvents(AnalyticsEvent.RECEIPT_IMAGE_CAPTURED_SUCCESS);
            SessionFragment handlerFragment = ReceiptsActivity.getReceiptsHandlerFragment(this.activity);
            String receiptId = transaction.getReceiptId();
            Intrinsics.checkNotNull(receiptId);
            // A missing handler fragment throws NullPointerException here, after the success event
            // has already been tracked but before the request is built.
            Objects.requireNonNull(handlerFragment);
            Intrinsics.checkNotNullParameter(receiptId, "receiptId");
            handlerFragment.startNetworkRequest(new LogReceiptIdInfoObj(receiptId));
        }
        return Unit.INSTANCE;
    }
}
