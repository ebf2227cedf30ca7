package com.priverio.utils.propertydelegates

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that keeps its value only weakly, so a held view, context or listener can be
 * collected; reads return null once it has been.
 */
class WeakReferenceDelegate<T>(value: T? = null) : ReadWriteProperty<Any?, T?> {

    /**
     * A null start value keeps no WeakReference at all, so reads give null.
     */
    private var reference: WeakReference<T>? = value?.let { WeakReference(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // A new value replaces the reference object; null drops it, so reads give null.
        reference = value?.let { WeakReference(it) }
    }
}
