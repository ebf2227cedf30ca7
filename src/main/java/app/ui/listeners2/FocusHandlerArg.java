package app.ui.listeners2;

import app.ui.adapters.PaymentOptionAdapter;

/**
 * The payment option sheet's listener: carries the bill pay screen that a picked delivery option
 * is applied to.
 */
public final class FocusHandlerArg implements PaymentOptionAdapter.PaymentOptionListener {
    public final BillPayFragment2 fragment;

    /**
     * Keeps a reference to the screen for the listener's whole lifetime; it holds no other state.
     */
    public FocusHandlerArg(BillPayFragment2 fragment) {
        this.fragment = fragment;
    }
}
