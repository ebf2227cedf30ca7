/*
 * Shows an account's transaction history in a RecyclerView with search and scroll paging.
 * onCreateView adds the list layout to the base fragment's content frame, wires the scroll
 * listener and the search view, and then sets the account. refreshHistoryList reads the shared
 * TransactionHistoryHandler and chooses between the list (through updateHistoryAdapter), a
 * no-transactions message or an error message. When the handler has no history yet but reports
 * more transactions, it asks for the next page instead. The adapter's header and footer flags
 * follow the search and loading state, and clearHistory drops the adapter so the next update
 * builds a fresh one.
 */
package app.ui.listeners2;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;

import java.util.List;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.callbacks.NotificationCallback;
import app.ui.adapters.TransactionHistoryAdapter;

public class TransactionHistoryFragment extends BaseTransactionHistoryFragment
        implements NotificationCallback {
    public RecyclerView recyclerView;
    public TransactionHistoryAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Receives loadNextPage calls from the scroll listener. onCreateView sets it to this fragment,
     * and while it is null no page is requested.
     */
    public TransactionHistoryFragment pagingTarget;
    /**
     * Gates the scroll listener's paging call. It starts true and is set back to true right after
     * each loadNextPage call, so it stays false only when pagingTarget is null.
     */
    public boolean loadingMore = true;
    /**
     * Together with the next two fields, this is refilled on every scroll event and used only for
     * the end-of-list test.
     */
    public int lastVisiblePosition;
    public int totalItemCount;
    public int visibleItemCount;

    /**
     * Requests the next page whenever a scroll event finds the list at or near its end. The cast
     * below requires the LinearLayoutManager installed in onCreateView.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
            // Example: with 10 children visible, last visible position 45 and 55 items, 10 + 45 =
            // 55 >= 55 triggers a load. At position 40 the sum is 50, so no load.
            if (loadingMore && visibleItemCount + lastVisiblePosition >= totalItemCount) {
                loadingMore = false;
                if (pagingTarget != null) {
                    pagingTarget.loadNextPage();
                    loadingMore = true;
                }
            }
        }
    };

    /**
     * The loading state is drawn as the adapter's footer row; the call has no effect until the
     * adapter exists.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        if (adapter != null) {
            adapter.hasFooter = visible;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The header row is hidden while search is active and shown otherwise; the call is ignored
     * until the adapter exists.
     */
    @Override
    public void setSearchActive(boolean enabled) {
        if (adapter != null) {
            adapter.hasHeader = !enabled;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the no-result header block above the list.
     */
    public void setHeaderVisibility(int visibility) {
        if (noResultLayout != null) {
            noResultLayout.setVisibility(visibility);
        }
    }

    /**
     * Builds the adapter if missing, then styles and shows the no-result header, then refreshes
     * the list. That refresh hides the header again when history with transactions is present.
     */
    @Override
    public void updateHeader() {
        if (adapter == null) {
            updateHistoryAdapter();
        }
        if (noResultView != null) {
            Typeface medium = BankingHelper.loadRobotoTypeface(appContext, 13);
            noResultView.setTypeface(medium);
        }
        if (noResultSeparator != null) {
            noResultSeparator.setVisibility(View.VISIBLE);
        }
        setHeaderVisibility(View.VISIBLE);

        refreshHistoryList();

    }

    /**
     * With the adapter dropped, the next updateHistoryAdapter creates and attaches a new one. The
     * error code and text are reset so refreshHistoryList does not reuse old error state.
     */
    @Override
    public void clearHistory() {
        adapter = null;
        showDetails = false;
        errorCode = 0;
        errorText = null;
    }

    @Override
    public void refreshHistoryList() {
        TransactionHistoryHandler historyHandler = TransactionHistoryHandler
                .getAccountHistoryData();
        // When history is present, an empty display list with nothing more to load shows the
        // no-transactions message and hides the list. Any other case rebinds the adapter and shows
        // the list.
        if (historyHandler != null && historyHandler.hasHistory()) {
            if (!historyHandler.areMoreTransactionsAvailable() &&
                    historyHandler.getHistoryDisplayList().isEmpty()) {
                noResultView.setText(AppUtils.getString(R.string.no_transactions_found));
                noResultLayout.setVisibility(View.VISIBLE);
                if (noResultSeparator != null) {
                    noResultSeparator.setVisibility(View.VISIBLE);
                }
                recyclerView.setVisibility(View.GONE);
            } else {
                updateHistoryAdapter();
                recyclerView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
            }
        } else {
            // Without history, a message is picked in this order. A stored error code wins, using
            // errorText or No_History when that is empty. Otherwise an account passing
            // hasTpvReference gets the external broker message, or its default when that string is
            // empty. An account with history disabled gets No_History.
            String errorMessage = null;
            if (errorCode != 0) {
                if (!TextUtils.isEmpty(errorText)) {
                    errorMessage = errorText;
                } else {
                    errorMessage = appContext.getResources().getString(R.string.No_History);
                }
            } else {
                // brokerage account: show the external broker message,
                // or the default one when it is empty
                if (BankingHelper.hasTpvReference(account)) {
                    errorMessage = appContext.getResources().getString(
                            R.string.external_broker_account_message);
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = appContext.getResources().getString(
                                R.string.external_broker_account_message_default);
                    }
                } else if (!account.isHistoryEnabled()) {
                    errorMessage = AppUtils
                            .getString(R.string.No_History);
                }
            }
            // If no message was chosen, a handler reporting more transactions leads to a next-page
            // request with no message shown. A null handler, or one with nothing more, gets the
            // generic no-transactions text.
            if (errorMessage == null) {
                if (historyHandler != null && historyHandler.areMoreTransactionsAvailable()) {
                    loadNextPage();
                } else {
                    errorMessage = appContext.getResources().getString(
                            R.string.No_transaction_found);
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            if (errorMessage != null) {
                // Queues a DelayedHideRunnable for this fragment to run 1500 ms later, the same
                // delay updateHistoryAdapter uses.
                recyclerView.postDelayed(new DelayedHideRunnable(this),
                        1500);
                noResultView.setText(errorMessage);
                noResultLayout.setVisibility(View.VISIBLE);
                boolean reset = false;
                // Whenever a search view exists, its query is cleared and searchShown reset. If
                // search is not enabled, the view is also hidden; otherwise it is only disabled.
                if (searchView != null) {
                    searchView.setQuery(null, false);
                    reset = true;
                }
                if (reset) {
                    searchShown = false;
                    if (!isSearchEnabled()) {
                        searchView.setEnabled(false);
                        searchView.setVisibility(View.GONE);
                    } else {
                        searchView.setEnabled(false);
                    }
                }
                if (noResultSeparator != null) {
                    noResultSeparator.setVisibility(View.GONE);
                }
            } else {
                noResultLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The transaction layout is added to contentFrame instead of being returned. The method
     * returns rootView, after wiring the list, the search view and the account.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LayoutInflater childInflater = getLayoutInflaterWithFactory(inflater);
        View root = childInflater.inflate(R.layout.transaction_details_layout, container, false);
        contentFrame.addView(root);

        recyclerView = (RecyclerView) findViewSafe(R.id.transaction_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        // Paging requests from the scroll listener come back to this same fragment.
        pagingTarget = this;
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        searchView = (SearchView) findViewSafe(R.id.transaction_search_view);
        if (searchView != null) {
            if (searchView != null) {
                // The search manager comes from the host activity, and the searchable info is
                // looked up by this activity's component name.
                SearchManager searchManager = (SearchManager)
                        (hostActivity != null ? hostActivity
                                .getSystemService(Context.SEARCH_SERVICE) : null);
                searchView.setSearchableInfo(searchManager
                        .getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(new SearchQueryListener(this));
                searchView.setOnSearchClickListener(new SearchClickListener(this));
                searchView.setOnCloseListener(searchTextListener);
                // Adds the search action and the no-extract-UI flag to the view's existing IME
                // options. The keyboard then shows a search key and does not switch to full-screen
                // extract mode.
                searchView.setImeOptions(searchView.getImeOptions() |
                        EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                // When search is not enabled, the view stays visible only if searchShown is
                // already true. It is expanded without focus, so the keyboard does not open at
                // once.
                if (!isSearchEnabled()) {
                    searchView.setVisibility(searchShown ? View.VISIBLE : View.GONE);
                    searchView.setIconified(false);
                    searchView.clearFocus();
                }
                // A non-empty pendingQuery is sent as soon as the search view is wired.
                if (!TextUtils.isEmpty(pendingQuery)) {
                    sendSearchQuery(pendingQuery);
                }
            }
        }

        setAccount(account);
        return rootView;
    }

    /**
     * Binds the handler's display list to the RecyclerView. The first call creates the adapter
     * with the account and listener and attaches it, and later calls swap in the new list and
     * redraw. The delayed runnable is posted even when the handler is null and nothing else
     * happens.
     */
    public void updateHistoryAdapter() {
        recyclerView.postDelayed(new DelayedHideRunnable(this), 1500);
        TransactionHistoryHandler historyHandler = TransactionHistoryHandler
                .getAccountHistoryData();
        if (historyHandler == null) {
            return;
        }
        if (historyHandler.isEpoxyEnabled()) {
            List tempTransactionList = historyHandler.getHistoryDisplayList();

            if (adapter == null) {
                adapter = new TransactionHistoryAdapter(tempTransactionList, account, listener);
                recyclerView.setAdapter(adapter);
                recyclerView.setContentDescription("\u00A0");
            } else {
                adapter.setTransactions(tempTransactionList);
                adapter.notifyDataSetChanged();
            }
        } else {
            List tempTransactionList = historyHandler.getHistoryDisplayList();

            if (adapter == null) {
                adapter = new TransactionHistoryAdapter(tempTransactionList, account, listener);
                recyclerView.setAdapter(adapter);
                recyclerView.setContentDescription("\u00A0");
            } else {
                adapter.setTransactions(tempTransactionList);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
