package com.priverio.core.analytic

/** Makes the domain name of an event: "feature.event-name", lower case. */
class DomainNameBuilder(private val event: AnalyticsEvent) {
    /**
     * Empty parts are dropped: feature "Receipt" and name "Opened" give "receipt.opened", and an
     * empty name gives "receipt".
     */
    fun build(): String = listOf(event.feature, event.eventName)
        .filter { !it.isNullOrEmpty() }
        .joinToString(".")
        .lowercase()
}
