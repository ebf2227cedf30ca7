/*
 * Ties BillPayFragment2 to EBillAdapter as its eBill click listener; this class adds no click
 * handling of its own.
 */
package app.ui.listeners2;

import app.ui.adapters.EBillAdapter;

/**
 * BillPayFragment2: eBill click callbacks
 */
public final class BillPayEbillCallbacks implements EBillAdapter.EBillClickListener {
    public final BillPayFragment2 fragment;

    public BillPayEbillCallbacks(BillPayFragment2 fragment) {
        this.fragment = fragment;
    }

}
