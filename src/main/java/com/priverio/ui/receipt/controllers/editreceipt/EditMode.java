package com.priverio.ui.receipt.controllers.editreceipt;

/**
 * Modes in which the edit receipt screen can be opened
 */
public enum EditMode {
	/**
	 * Each mode decides what happens after the user saves entered receipt info.
	 */
	ENTER_RECEIPT_INFO,
	ENTER_RECEIPT_INFO_OPEN_DETAIL_ON_SAVE,
	ENTER_RECEIPT_INFO_OPEN_FOLDER_ON_SAVE,
	EDIT_RECEIPT
}
