/*
 * Declares the two actions a receipt detail handler must offer: deleting and exporting a receipt.
 */
package com.priverio.ui.receipt.controllers.detail.interfaces;

public interface SBReceiptDetailInterface {
	void performDeletion();

	void performExportReceipt();

}
