package com.priverio.transactionmatcher;

import com.priverio.rest.model.SBReceipt;

import java.util.List;
import java.util.Map;

/** Receives the outcome of {@link TransactionMatcher#matchTransaction}. */
public interface TransactionMatcherListener {
    /** The matches keyed by transaction. */
    void onMatched(Map<ExternalAccountTransaction, SBReceipt> matchedTransactions);

    /** The same matches as a list. */
    void onMatched(List<MatchedExternalAccountTransaction> matchedTransactions);

    /**
     * Reports a failure as a numeric code together with its message.
     */
    void hasFailed(int errorCode, String message);
}
