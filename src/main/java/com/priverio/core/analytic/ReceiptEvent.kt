/*
 * Analytics event tied to one receipt, filed under the feature "receipt". Its domain name comes
 * from DomainNameBuilder; for example, the event "Deleted" yields "receipt.deleted".
 */
package com.priverio.core.analytic

import com.priverio.core.receipt.Receipt

/** An event about one receipt; the receipt travels in the attributes under [PARAM_KEY]. */
class ReceiptEvent(private val event: String, receipt: Receipt) : AnalyticsEvent {
    val attributes: Map<String, Any> = mapOf(PARAM_KEY to receipt)

    override fun getDomainName(): String = DomainNameBuilder(this).build()

    override fun getEventName(): String = event

    override fun getFeature(): String = FEATURE

    companion object {
        const val PARAM_KEY = "receipt"
        private const val FEATURE = "receipt"

        @JvmStatic
        fun getReceipt(attributes: Map<String, Any>): Receipt? = attributes[PARAM_KEY] as? Receipt
    }
}
