/*
 * Describes the transaction analytics event: name and feature are fixed constants, the domain name
 * is built from this event, and buildMap packs a draft receipt snapshot under PARAM_KEY.
 */
package com.priverio.core.analytic

import com.priverio.core.persistence.draftreceipt.DraftReceipt

/**
 * Analytics event for transactions; builds the event parameters and unifies the naming of events
 */
class TransactionEvent : AnalyticsEvent {
    override fun getDomainName(): String = DomainNameBuilder(this).build()

    override fun getEventName(): String = TRANSACTION_EVENT

    override fun getFeature(): String = FEATURE

    companion object {
        const val PARAM_KEY = "draft-receipt"
        private const val FEATURE = "transaction"
        const val TRANSACTION_EVENT = "transaction-event"

        fun buildMap(
            draftReceipt: DraftReceipt,
            transactionError: Transaction.Error =Transaction.Error.NO_ERROR): Map<String, Any> {
            return mutableMapOf(PARAM_KEY to TransactionImpl(draftReceipt, transactionError))
        }
    }
}
