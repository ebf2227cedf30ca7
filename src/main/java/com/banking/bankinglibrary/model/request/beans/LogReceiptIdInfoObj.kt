package com.banking.bankinglibrary.model.request.beans

import com.banking.bankinglibrary.model.request.BaseRequestCreator

/**
 * Cache receipt id to logout request info object
 *
 */
class LogReceiptIdInfoObj(//section to store required parameters
        id: String) : BaseInfoObj() {

    /**
     * Type 1099 routes this bean to the receipt caching handler before logout.
     */
    init {
        // Cache receipt id to logout request
        setRequestType(BaseRequestCreator.REQUEST_RECEIPTS_LOG_RECEIPT_ID)
    }

    var receiptId: String = id
}
