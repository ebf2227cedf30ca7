package com.priverio.ui.receipt.controllers.detail.interfaces

import com.priverio.rest.model.SBReceiptDetailResponse

/**
 * Receives clicks on the merchant action of a receipt.
 */
internal interface MerchantDialogManager {
    /**
     * @param detail The receipt detail the merchant action was clicked for.
     */
    fun onMerchantActionClicked(detail: SBReceiptDetailResponse.Detail)
}
