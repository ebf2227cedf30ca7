/*
 * Predicate over positions in a TransactionHistoryAdapter's items list; it is true when the item
 * there is pending, and an index out of range throws.
 */
package app.ui.adapters;

import java.util.function.IntPredicate;

/**
 * Selects the history items that are pending.
 */
public final class PendingItemFilter implements IntPredicate {
    public final TransactionHistoryAdapter adapter;

    public PendingItemFilter(TransactionHistoryAdapter transactionHistoryAdapter) {
        this.adapter = transactionHistoryAdapter;
    }

    public final boolean test(int index) {
        return this.adapter.items.get(index).isPending();
    }
}
