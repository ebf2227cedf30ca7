/*
 * Reports whether the transaction at a given index in the adapter's epoxyItems list is pending,
 * reading the list each time it is tested.
 */
package app.ui.adapters;

import java.util.function.IntPredicate;

public final class PendingPredicate implements IntPredicate {

    public PendingPredicate(TransactionHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    public final boolean test(int iTransaction) {
       return adapter.epoxyItems.get(iTransaction).getPending();
    }

    public final TransactionHistoryAdapter adapter;
}
