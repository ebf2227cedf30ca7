/*
 * Holds a quick balance account item, its transaction list and three display flags, all filled
 * through setters rather than XML binding.
 */
package com.banking.bankinglibrary.model.datacontainer;

import java.util.ArrayList;

import app.quickbalance.model.TransactionData;
import app.quickbalance.model.AccountItem;

/**
 * Holds quick balance data, its transactions and display flags.
 *
 */
public class QuickBalanceDataContainer extends BaseDataContainer {
    private AccountItem mQuickBalanceData;
    /**
     * Stays null until setmTransactionList is called, so readers must allow for a missing list.
     */
    private ArrayList<TransactionData> mTransactionList;
    /**
     * All three flags start false and change only through their setters; nothing here keeps them
     * consistent with one another or with the transaction list.
     */
    private boolean hideTransactionsLink = false;
    private boolean showTransactionError = false;
    private boolean showTransactions = false;

    /**
     * Getter and setter names keep the field's m prefix, so callers use getmQuickBalanceData and
     * setmQuickBalanceData.
     */
    public AccountItem getmQuickBalanceData() {
        return mQuickBalanceData;
    }

    public void setmQuickBalanceData(AccountItem mQuickBalanceData) {
        this.mQuickBalanceData = mQuickBalanceData;
    }

    public ArrayList<TransactionData> getmTransactionList() {
        return mTransactionList;
    }

    public void setmTransactionList(ArrayList<TransactionData> mTransactionList) {
        this.mTransactionList = mTransactionList;
    }

    public boolean isHideTransactionsLink() {
        return hideTransactionsLink;
    }

    public void setHideTransactionsLink(boolean iHideTransactionsLink) {
        this.hideTransactionsLink = iHideTransactionsLink;
    }

    public boolean isShowTransactionError() {
        return showTransactionError;
    }

    public void setShowTransactionError(boolean showErrorOrNoTransactions) {
        this.showTransactionError = showErrorOrNoTransactions;
    }

    public boolean isShowTransactions() {
        return showTransactions;
    }

    public void setShowTransactions(boolean showTransactions) {
        this.showTransactions = showTransactions;
    }
}
