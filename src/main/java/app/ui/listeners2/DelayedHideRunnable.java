/*
 * Runnable for the transaction history fragment that turns off the loading indicator, but only
 * once the fragment has an adapter.
 */
package app.ui.listeners2;

/**
 * Hides the loading indicator once the adapter is set.
 */
public final class DelayedHideRunnable implements Runnable {
    public final TransactionHistoryFragment owner;

    @Override
    public final void run() {
        TransactionHistoryFragment fragment = owner;
        // Without an adapter the indicator is left as it is and nothing else happens.
        if (fragment.adapter != null) {
            fragment.setLoadingVisible(false);
        }
    }

    public DelayedHideRunnable(TransactionHistoryFragment fragment) {
        this.owner = fragment;
    }
}
