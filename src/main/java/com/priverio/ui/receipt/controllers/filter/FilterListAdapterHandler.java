/*
 * Callback for a row click, given the row's text and its list position.
 */
package com.priverio.ui.receipt.controllers.filter;

public interface FilterListAdapterHandler {

    void handleOnRowClick(final String item, final int position);
}
