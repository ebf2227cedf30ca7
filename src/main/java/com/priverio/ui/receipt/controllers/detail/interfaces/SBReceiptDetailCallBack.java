/*
 * Callback that receives a ReceiptDisplay once a receipt has been loaded.
 */
package com.priverio.ui.receipt.controllers.detail.interfaces;

import com.priverio.rest.model.ReceiptDisplay;

public interface SBReceiptDetailCallBack {

	void onReceiptLoaded(ReceiptDisplay receipt);
}
