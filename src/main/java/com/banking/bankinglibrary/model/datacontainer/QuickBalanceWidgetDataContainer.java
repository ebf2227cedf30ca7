/*
 * Wraps a list of account balances handed in at construction; the field is final with no setter,
 * and getBalances returns that same list reference.
 */
package com.banking.bankinglibrary.model.datacontainer;

import java.util.List;

import app.quickbalance.model.AccountItem;

public class QuickBalanceWidgetDataContainer extends BaseDataContainer {
    private final List<AccountItem> mWearBalances;

    public QuickBalanceWidgetDataContainer(List<AccountItem> data) {
        mWearBalances = data;
    }

    public List<AccountItem> getBalances() {
        return mWearBalances;
    }

}
