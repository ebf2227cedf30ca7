package app.ui.adapters;

import app.callbacks.Closable;

/**
 * Finish listener of a cross-sell web view in the account list: when the page has loaded, the
 * web view shows the holder's content in place of its progress indicator.
 */
public final class XSellFinishListener implements Closable {

    /**
     * Both fields are final, so each listener stays bound to the adapter and holder it was built
     * with.
     */
    public final AccountListAdapter2 adapter;
    public final AccountListAdapter2.XSellViewHolder holder;

    public XSellFinishListener(AccountListAdapter2 adapter, AccountListAdapter2.XSellViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
