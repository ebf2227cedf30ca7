// Stand-in for the native accounts library (not in the build): builds the shown accounts in Java.
package com.di.cmf.accounts;

import java.util.ArrayList;

/**
 * Stands in for the native accounts library (AccountManager.create() and toNativeAccount), which
 * is not in the build: it makes the shown account from the account's own fields, its nickname or
 * name, its display number and holder, the current and available balances and, for loans, the
 * amount and date due.
 */
public final class LocalAccountManager extends AccountManager {

    @Override
    public NativeAccount toNativeAccount(AccountDto account, AccountConfig config, NativeSuppressedAttributes suppressed) {
        ArrayList<NativeAccountAttribute> summary = new ArrayList<>();
        add(summary, suppressed, NativeAccountAttributeKey.CURRENT_BALANCE_AMOUNT, "Current Balance", account.getCurrentBalance());
        add(summary, suppressed, NativeAccountAttributeKey.AVAILABLE_BALANCE_AMOUNT, "Available Balance", account.getAvailableBalance());
        add(summary, suppressed, NativeAccountAttributeKey.DUE_AMOUNT, "Amount Due", account.getMinimumDueAmount());
        add(summary, suppressed, NativeAccountAttributeKey.DUE_DATE, "Due Date", account.getNextPaymentDate());
        String name = account.getNickname().isEmpty() ? account.getAccountDescription() : account.getNickname();
        return new NativeAccount(name, account.getDisplayAccountNumber(), account.getPrimaryHolderName(),
                !account.getPastDueDate().isEmpty(), new NativeAccountAttributes(summary),
                new NativeAccountAttributes(new ArrayList<NativeAccountAttribute>()));
    }

    private static void add(ArrayList<NativeAccountAttribute> items, NativeSuppressedAttributes suppressed,
                            NativeAccountAttributeKey key, String label, String value) {
        if (value != null && !value.isEmpty() && (suppressed == null || !suppressed.getKeys().contains(key))) {
            items.add(new NativeAccountAttribute(key, label, value));
        }
    }
}
