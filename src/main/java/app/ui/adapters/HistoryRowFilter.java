package app.ui.adapters;

import com.banking.bankinglibrary.model.datacontainer.history.HistoryRowHeader;

import java.util.function.IntPredicate;

/**
 * History items are made up of rows and headers. This filter only selects the items that are rows,
 * as opposed to headers. Pending items will also be filtered.
 */
public final class HistoryRowFilter implements IntPredicate {
    public final TransactionHistoryAdapter adapter;

    public HistoryRowFilter(TransactionHistoryAdapter transactionHistoryAdapter) {
        this.adapter = transactionHistoryAdapter;
    }

    public final boolean test(int i) {
        TransactionHistoryAdapter transactionHistoryAdapter = this.adapter;
        // Keeps only non-header, non-pending entries of items; index must be in range.
        return !(transactionHistoryAdapter.items.get(i) instanceof HistoryRowHeader) && !transactionHistoryAdapter.items.get(i).isPending();
    }
}
