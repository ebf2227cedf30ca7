/*
 * Binds a Closable to one AccountSummaryAdapter and one of its XSellViewHolder rows; the class
 * only stores the two references passed to its constructor.
 */
package app.ui.adapters;

import app.callbacks.Closable;

/**
 * Finish listener of a cross-sell web view in the account list: when the page has loaded, the
 * web view shows the holder's content in place of its progress indicator.
 */
public final class XSellFinishListener implements Closable {

    public final AccountSummaryAdapter adapter;
    public final AccountSummaryAdapter.XSellViewHolder holder;

    public XSellFinishListener(AccountSummaryAdapter adapter, AccountSummaryAdapter.XSellViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
