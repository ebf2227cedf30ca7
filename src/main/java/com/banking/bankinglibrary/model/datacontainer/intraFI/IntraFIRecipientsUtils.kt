/*
 * Keeps one process-wide cache of intra-FI transfer recipients, drawn from the session's data
 * containers, and lets screens look up, add, remove and render them. The object's init reads the
 * transfer configuration, decides whether transfers are enabled, fixes which of two list types is
 * used from AppUtils.isCbsEnabled() at that moment, and loads the list. Every later read goes
 * through getIntraFIRecipientsList, which picks the Epoxy list or the plain container list by that
 * stored flag. Add and remove edit the cached list in place, sort it again and write it back into
 * its source container, so cache and session stay in the same order.
 */
package com.banking.bankinglibrary.model.datacontainer.intraFI

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration.IntraFITransferConfiguration
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils.RecipientAction.ADD_RECIPIENT
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils.RecipientAction.REMOVE_RECIPIENT
import app.banking.helpers2.AppUtils
import app.session.AppSession
import app.sso.BankingUtils
import app.transfer.recipients.EmptyRecipientRow
import app.transfer.recipients.IntraFIRecipientItem
import app.transfer.recipients.TransferRow

object IntraFIRecipientsUtils {
    var intraFIConfiguration: IntraFITransferConfiguration? = null
    var isIntraFITransferEnabled = false
    /**
     * Set once in init; it decides which of the two lateinit lists getIntraFIRecipientsList and
     * updateRecipientList read.
     */
    private var isEpoxyApiEnabled = false
    private var epoxyIntraFIRecipientsResponse: EpoxyIntraFIRecipientsResponse? = null
    private var intraFIRecipientsDataContainer: IntraFIRecipientsDataContainer? = null
    /**
     * Each call of initIntraFIRecipientsList assigns only one of these two lists, chosen by
     * AppUtils.isCbsEnabled(); reading the unassigned one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var epoxyIntraFIRecipientResponseList: List<EpoxyIntraFIRecipientResponse>
    private lateinit var intraFIRecipientDataContainerList: List<IntraFIRecipientDataContainer>
    /**
     * Reading this property also removes the recipient from the session, so each stored recipient
     * is handed out once. An Epoxy recipient is returned when AppUtils.isCbsEnabled() is true and
     * its key exists; otherwise the plain container key is read and removed.
     */
    val newIntraFIRecipient: BaseDataContainer?
        get() {
            return if (AppUtils.isCbsEnabled() && AppSession.getInstance().dataContainers
                    .containsKey(EpoxyIntraFIRecipientResponse::class.java.name)
            ) {
                val epoxyIntraFIRecipient = AppSession.getInstance().dataContainers[EpoxyIntraFIRecipientResponse::class.java.name] as EpoxyIntraFIRecipientResponse
                AppSession.getInstance().dataContainers.remove(EpoxyIntraFIRecipientResponse::class.java.name)
                epoxyIntraFIRecipient
            } else {
                // The result is null if no recipient of this kind is stored in the
                // session.
                val intraFIRecipient = AppSession.getInstance().dataContainers[IntraFIRecipientDataContainer::class.java.name] as IntraFIRecipientDataContainer?
                AppSession.getInstance().dataContainers.remove(IntraFIRecipientDataContainer::class.java.name)
                intraFIRecipient
            }
        }

    fun getIntraFIAddRecipientURL(): String? {
        return intraFIConfiguration?.getAddRecipientURL()
    }

    /**
     * Prefers the nickname; a null or empty nickname falls back to the masked account number, such
     * as "*5678" for an Epoxy recipient, and a null recipient gives null.
     */
    fun getIntraFIRecipientName(recipientResponse: IntraFIRecipientBaseDataContainer?): String? {
        var nickName: String? = null

        if (recipientResponse != null) {
            nickName = recipientResponse.nickName

            if (nickName.isNullOrEmpty()) {
                nickName = recipientResponse.getDisplayAccountNumber()
            }
        }

        return nickName
    }

    /**
     * An empty list gives null, but an index outside a non-empty list throws
     * IndexOutOfBoundsException, so callers must pass a valid position.
     */
    fun getRecipient(intraFIRecipientListIndex: Int): IntraFIRecipientBaseDataContainer? {
        val recipientList = getIntraFIRecipientsList<IntraFIRecipientBaseDataContainer>()

        if (!recipientList.isEmpty()) {
            return recipientList[intraFIRecipientListIndex]
        }

        return null
    }

    /**
     * Unchecked cast: the caller's T must match the element type actually stored, or the failure
     * appears later, when an element is used.
     */
    fun <T> getIntraFIRecipientsList(): List<T> {
        return if (isEpoxyApiEnabled) {
            epoxyIntraFIRecipientResponseList as List<T>
        } else {
            intraFIRecipientDataContainerList as List<T>
        }
    }

    /**
     * Adds located Intra-FI recipients to the transactional list.
     *
     * @param targets The rows that are sent to render the recipients.
     */
    fun addRecipientsToTransferList(targets: MutableList<TransferRow>) {
        val recipientList = getIntraFIRecipientsList<IntraFIRecipientBaseDataContainer>()
        if (!recipientList.isEmpty()) {
            recipientList.size
            for (recipientInfo in recipientList) {
                targets.add(IntraFIRecipientItem(recipientInfo))
            }
        }
        // The empty recipient row is appended after the recipients even when there are none, so
        // targets always gains at least one row.
        targets.add(EmptyRecipientRow())
    }


    /**
     * Returns the intra-FI section of the user's transfer configuration, as given by
     * getIntraFITransfer.
     */
    fun initIntraFIConfiguration(): IntraFITransferConfiguration? {
        val configurationInfo = BankingUtils.getUserConfiguration(TransferConfiguration::class.java) as TransferConfiguration
        return configurationInfo.getIntraFITransfer()
    }

    /**
     * The Epoxy container is taken when AppUtils.isCbsEnabled() is true and its key exists;
     * otherwise the plain container is taken if present. Neither field is cleared when no key
     * matches, so a reference cached earlier stays in place.
     */
    private fun initIntraFIRecipientsContainers() {
        if (AppUtils.isCbsEnabled() && AppSession.getInstance().dataContainers
                .containsKey(EpoxyIntraFIRecipientsResponse::class.java.name)) {
            epoxyIntraFIRecipientsResponse =
                AppSession.getInstance().dataContainers[EpoxyIntraFIRecipientsResponse::class.java.name] as EpoxyIntraFIRecipientsResponse
        } else if (AppSession.getInstance().dataContainers
                .containsKey(IntraFIRecipientsDataContainer::class.java.name)
        ) {
            intraFIRecipientsDataContainer =
                AppSession.getInstance().dataContainers[IntraFIRecipientsDataContainer::class.java.name] as IntraFIRecipientsDataContainer
        }
    }

    /**
     * Falls back to an empty ArrayList when no container was cached, which keeps the MutableList
     * and ArrayList casts in updateRecipientList valid for an empty list.
     */
    fun initIntraFIRecipientsList() {
        initIntraFIRecipientsContainers()

        if (AppUtils.isCbsEnabled()) {
            if (epoxyIntraFIRecipientsResponse != null) {
                epoxyIntraFIRecipientResponseList = epoxyIntraFIRecipientsResponse!!.epoxyIntraFIRecipientResponse
            } else {
                epoxyIntraFIRecipientResponseList = ArrayList()
            }

            epoxyIntraFIRecipientResponseList.size
        } else {
            if (intraFIRecipientsDataContainer != null) {
                intraFIRecipientDataContainerList = intraFIRecipientsDataContainer!!.recipients
            } else {
                intraFIRecipientDataContainerList = ArrayList()
            }

            intraFIRecipientDataContainerList.size
        }
    }

    /**
     * True only when a configuration exists and its add-recipient URL is non-null and non-empty;
     * init stores the result once in isIntraFITransferEnabled.
     */
    fun initIntraFITransfer(): Boolean {
        val addRecipientURL: String?

        if (intraFIConfiguration != null) {
            addRecipientURL = intraFIConfiguration!!.getAddRecipientURL()

            if (addRecipientURL != null && addRecipientURL.isNotEmpty()) {
                return true
            }
        }

        return false
    }

    /**
     * Adds at index 0 and then sorts, so the final position comes from compareTo, not from
     * insertion order. It returns true even when remove finds nothing to remove.
     */
    private fun updateRecipientList(
        recipient: IntraFIRecipientBaseDataContainer,
        action: RecipientAction
    ): Boolean {
        if (isEpoxyApiEnabled) {
            // The cached list must be mutable at runtime; the same object is edited, sorted and
            // then handed to both the cache and the response container.
            val recipients = epoxyIntraFIRecipientResponseList as MutableList<EpoxyIntraFIRecipientResponse>

            when (action) {
                // A recipient of the other list type throws ClassCastException here.
                ADD_RECIPIENT -> recipients.add(0, recipient as EpoxyIntraFIRecipientResponse)
                REMOVE_RECIPIENT -> recipients.remove(
                    recipient
                )
            }

            recipients.sort()

            epoxyIntraFIRecipientResponseList = recipients
            // Writes the same list back so the session's response container and this cache agree.
            epoxyIntraFIRecipientsResponse?.epoxyIntraFIRecipientResponse = recipients
        } else {
            val recipients = intraFIRecipientDataContainerList as MutableList<IntraFIRecipientDataContainer>

            when (action) {
                ADD_RECIPIENT -> recipients.add(0, recipient as IntraFIRecipientDataContainer)
                REMOVE_RECIPIENT -> recipients.remove(
                    recipient
                )
            }

            recipients.sort()

            intraFIRecipientDataContainerList = recipients
            // The cast requires the cached list to be an ArrayList at runtime, as
            // initIntraFIRecipientsList creates for the empty case.
            intraFIRecipientsDataContainer?.setRecipientList(recipients as ArrayList<IntraFIRecipientDataContainer?>)
        }

        return true
    }

    /**
     * A null recipient is refused with false, and the list is left untouched.
     */
    fun removeRecipient(recipient: IntraFIRecipientBaseDataContainer?): Boolean {
        return if (recipient != null) {
            updateRecipientList(recipient, REMOVE_RECIPIENT)
        } else {
            false
        }
    }

    enum class RecipientAction {
        ADD_RECIPIENT,
        REMOVE_RECIPIENT
    }

    /**
     * An id with no match, including a null or empty id, yields the unknown_account string
     * resource instead of null.
     */
    fun getRecipientNickName(id: String?): String? {
        val recipient = findRecipient(id)

        return if (recipient != null) {
            getIntraFIRecipientName(recipient)
        } else {
            AppUtils.getStringResource(R.string.unknown_account)
        }
    }

    /**
     * Duplicate ids are refused: when findRecipient already finds the id, nothing changes and
     * false is returned.
     */
    fun addRecipient(newRecipient: IntraFIRecipientBaseDataContainer): Boolean {
        return if (findRecipient(newRecipient.id) == null) {
            updateRecipientList(newRecipient, ADD_RECIPIENT)
        } else {
            false
        }
    }

    /**
     * Linear search by exact, case-sensitive id in which the first match wins; a null or empty id,
     * or an empty list, gives null.
     */
    fun findRecipient(recipientId: String?): IntraFIRecipientBaseDataContainer? {
        val recipientList = getIntraFIRecipientsList<IntraFIRecipientBaseDataContainer>()
        if (!recipientList.isEmpty() && recipientId != null && recipientId.isNotEmpty()) {
            for (recipient in recipientList) {
                if (recipient.id == recipientId) {
                    return recipient
                }
            }
        }

        return null
    }

    /**
     * Runs on first access to the object, after the property initialisers above. The order
     * matters, because initIntraFITransfer reads the intraFIConfiguration set one line earlier,
     * and the lists must be loaded before any lookup.
     */
    init {
        intraFIConfiguration = initIntraFIConfiguration()
        isIntraFITransferEnabled = initIntraFITransfer()
        isEpoxyApiEnabled = AppUtils.isCbsEnabled()

        initIntraFIRecipientsList()
    }
}
