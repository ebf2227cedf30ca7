/*
 * Callback the adapter calls after each row tap, passing the row whose checked flag was just
 * updated.
 */
package com.priverio.ui.receipt.controllers.filter;

import com.priverio.ui.receipt.controllers.filter.models.OptionRow;

public interface MultiOptionSelectionHandler {

    void onOptionSelected(final OptionRow optionRow);
}
