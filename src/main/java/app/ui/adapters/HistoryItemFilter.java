package app.ui.adapters;

import com.banking.bankinglibrary.model.datacontainer.history.HistoryEpoxyRowHeader;

import java.util.function.IntPredicate;

/**
 * History items are made up of rows and headers. This filter only selects the items that are rows,
 * as opposed to headers. Pending items will also be filtered.
 */
public final class HistoryItemFilter implements IntPredicate {
    public final TransactionHistoryAdapter adapter;

    public HistoryItemFilter(TransactionHistoryAdapter transactionHistoryAdapter) {
        this.adapter = transactionHistoryAdapter;
    }

    /**
     * True only for a non-header row that is not pending, so both headers and pending entries are
     * excluded; reads epoxyItems, not items.
     */
    public final boolean test(int index) {
        TransactionHistoryAdapter transactionHistoryAdapter = this.adapter;
        // Index must be valid for epoxyItems or get throws.
        return !(transactionHistoryAdapter.epoxyItems.get(index) instanceof HistoryEpoxyRowHeader) && !transactionHistoryAdapter.epoxyItems.get(index).getPending();
    }
}
