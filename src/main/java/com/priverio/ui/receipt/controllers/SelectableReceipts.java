/*
 * Actions a host can invoke on a fragment's current receipt selection.
 */
package com.priverio.ui.receipt.controllers;

public interface SelectableReceipts {
	void deleteReceipts();

	void addReceiptsToFolder();

	void exportReceipts();

	void selectAllReceipts(boolean isChecked);

	int getTotalSelectedReceipts();
}
