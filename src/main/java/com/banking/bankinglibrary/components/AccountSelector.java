package com.banking.bankinglibrary.components;

import app.callbacks.Sortable;

/**
 * Selection listener of an IFSSpinner: told which account the user picked in the spinner's
 * dialog.
 */
public interface AccountSelector extends Sortable {
    /**
     * Called with the position of the account the user picked in the dialog.
     */
    void selectAccount(int position);
}
