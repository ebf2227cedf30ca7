package com.priverio.transactionmatcher;

import com.priverio.rest.model.SBReceipt;

/** An account transaction together with the receipt it was matched to. */
public interface MatchedExternalAccountTransaction extends ExternalAccountTransaction {
    /**
     * Adds only the receipt. All other fields belong to the transaction itself.
     */
    SBReceipt getReceipt();
}
