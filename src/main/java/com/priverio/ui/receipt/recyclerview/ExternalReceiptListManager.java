/*
 * Callback contract through which a receipt list reports loaded receipts and requests a refresh.
 */
package com.priverio.ui.receipt.recyclerview;

import com.priverio.rest.model.SBReceipt;

import java.util.List;

public interface ExternalReceiptListManager {
    void onReceiptsLoaded(List<SBReceipt> receipt);

    void onRefreshList(boolean isSwipeRefreshReloading);
}
