package com.banking.bankinglibrary.model.datacontainer.history

import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryItem

/**
 * Transaction history row (newer JSON history) that carries only a section header string.
 */
class HistoryEpoxyRowHeader : EpoxyTransactionHistoryItem() {
    /**
     * Null until set; the row holds nothing beyond this header text.
     */
    var header: String? = null
}
