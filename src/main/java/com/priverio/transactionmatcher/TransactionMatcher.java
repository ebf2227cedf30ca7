package com.priverio.transactionmatcher;

import java.util.List;

/** Matches the host app's account transactions to the user's receipts. */
public interface TransactionMatcher {
    /**
     * Results and errors come back through the listener, not through a return value.
     */
    void matchTransaction(List<ExternalAccountTransaction> transactions, TransactionMatcherListener listener);
}
