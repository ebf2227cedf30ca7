package com.priverio.core.persistence.draftreceipt;

/** Told when the draft receipt with {@link #getDraftId()} changes. */
public interface DraftReceiptChangedListener {
    long getDraftId();

    void onDraftReceiptChanged(DraftReceipt draftReceipt);
}
