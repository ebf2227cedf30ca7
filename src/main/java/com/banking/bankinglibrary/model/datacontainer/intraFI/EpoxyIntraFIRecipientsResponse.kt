/*
 * Wraps the Epoxy recipient list and keeps it sorted by the recipients' own compareTo; init calls
 * the getter, so the list is sorted from construction on.
 */
package com.banking.bankinglibrary.model.datacontainer.intraFI

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

class EpoxyIntraFIRecipientsResponse(var epoxyIntraFIRecipientResponse: List<EpoxyIntraFIRecipientResponse>) :
    BaseDataContainer() {
    init {
        this.epoxyIntraFIRecipientResponse = epoxyRecipients
    }

    val epoxyRecipients: List<EpoxyIntraFIRecipientResponse>
        get() {
            // The passed list must be a MutableList at runtime; sort reorders that same object,
            // and every read of the getter sorts it again.
            val epoxylist: MutableList<EpoxyIntraFIRecipientResponse> =
                epoxyIntraFIRecipientResponse as MutableList<EpoxyIntraFIRecipientResponse>
            epoxylist.sort()
            epoxyIntraFIRecipientResponse = epoxylist
            return epoxylist
        }
}
