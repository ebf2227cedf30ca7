/*
 * In-memory tracker that fans each event out to the registered listeners, in registration order.
 * Each call pairs the event's own attributes with a copy of the current super properties. Both
 * collections are concurrent types, so registration and tracking can happen on different threads.
 */
package com.priverio.core.analytic

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Default tracker: keeps listeners and super properties in memory and calls listeners in order. */
class AnalyticsTrackerImpl : AnalyticsTracker {
    /**
     * Copy-on-write storage means each loop iterates a snapshot, so a listener added or removed
     * mid-dispatch does not break it.
     */
    private val listeners = CopyOnWriteArrayList<OnTrackEventListener>()
    private val superProperties = ConcurrentHashMap<String, Any>()

    override fun trackEvent(event: AnalyticsEvent) {
        trackEvent(event, emptyMap())
    }

    override fun trackEvent(event: AnalyticsEvent, attributes: Map<String, Any>?) {
        val attrs: Map<String, Any> = attributes ?: emptyMap()
        // Copying once per event gives every listener the same super properties, unaffected by
        // later addSuperProperty calls.
        val supers: Map<String, Any> = HashMap(superProperties)
        for (listener in listeners) {
            listener.trackEvent(event, attrs, supers)
        }
    }

    override fun addTracker(listener: OnTrackEventListener) {
        // Skipping a listener that is already present keeps it from receiving each event twice.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeTracker(listener: OnTrackEventListener) {
        listeners.remove(listener)
    }

    override fun addSuperProperty(key: String, value: Any?) {
        // A null value removes the key, because ConcurrentHashMap rejects null values.
        if (value == null) superProperties.remove(key) else superProperties[key] = value
    }

    override fun clear() {
        superProperties.clear()
        // Super properties are already cleared, and each listener gets onDestroy before the list
        // is emptied.
        for (listener in listeners.toList()) {
            listener.onDestroy()
        }
        listeners.clear()
    }
}
