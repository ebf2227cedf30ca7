package com.banking.bankinglibrary.model.datacontainer.intraFI

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

/**
 * Common supertype of an intra-FI transfer recipient, whether read from XML
 * (IntraFIRecipientDataContainer) or from the newer JSON service (EpoxyIntraFIRecipientResponse).
 */
abstract class IntraFIRecipientBaseDataContainer : BaseDataContainer() {
    /**
     * Nullable, so implementations may return null when their source leaves out the id or
     * nickname.
     */
    abstract val id: String?
    abstract val nickName: String?

    /**
     * The account number as shown to the user (masked), or null when unknown.
     */
    abstract fun getDisplayAccountNumber(): String?
}
