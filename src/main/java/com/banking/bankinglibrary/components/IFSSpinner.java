/*
 * A Spinner that, after the normal dialog click handling, forwards the clicked position to the
 * listener in spinnerSelectionListener, which is typed Sortable but must be an AccountSelector.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;

import app.callbacks.Sortable;

/**
 * This class is used to update account object
 */
public class IFSSpinner extends Spinner {

    public Sortable spinnerSelectionListener;

    public IFSSpinner(Context context) {
        super(context);
    }

    public IFSSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFSSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Sortable getSpinnerSelectionListener() {
        return spinnerSelectionListener;
    }

    public void setSpinnerSelectionListener(Sortable listener) {
        spinnerSelectionListener = listener;
    }

    /**
     * The base Spinner handles the dialog click first, then selectAccount gets the clicked
     * position; a null listener, or one that is not an AccountSelector, makes this throw.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        ((AccountSelector) spinnerSelectionListener).selectAccount(which);
    }
}
