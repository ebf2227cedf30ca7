/*
 * Lists the two expense kinds, business and personal, as plain constants.
 */
package com.priverio.ui.receipt.controllers.filter.models;

public enum FilterExpenseType {
    BUSINESS,
    PERSONAL
}
