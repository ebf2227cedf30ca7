package com.priverio.transactionmatcher;

import com.priverio.rest.model.SBReceipt;

/** Wraps a matched transaction: its own fields come from the original transaction. */
class MatchedExternalAccountTransactionImpl implements MatchedExternalAccountTransaction {
    /**
     * Held by reference, not copied, so later changes in the wrapped transaction show through
     * every getter.
     */
    private final ExternalAccountTransaction mTransaction;
    private final SBReceipt mReceipt;

    /**
     * Neither argument is checked. A null transaction only fails once a getter is called.
     */
    MatchedExternalAccountTransactionImpl(ExternalAccountTransaction transaction, SBReceipt receipt) {
        mTransaction = transaction;
        mReceipt = receipt;
    }

    @Override
    public SBReceipt getReceipt() {
        return mReceipt;
    }

    @Override
    public String getId() {
        return mTransaction.getId();
    }

    @Override
    public Double getAmount() {
        return mTransaction.getAmount();
    }

    @Override
    public String getCurrencyCode() {
        return mTransaction.getCurrencyCode();
    }

    @Override
    public String getDate() {
        return mTransaction.getDate();
    }

    @Override
    public String getPostedDate() {
        return mTransaction.getPostedDate();
    }

    @Override
    public String getSummary() {
        return mTransaction.getSummary();
    }
}
