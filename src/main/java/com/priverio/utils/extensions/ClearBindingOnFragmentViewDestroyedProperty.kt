/*
 * Property delegate that holds a Fragment's view binding only for the lifetime of the view. Each
 * assignment registers the delegate as an observer of the fragment's view lifecycle. ON_DESTROY
 * then drops the binding, so any later read throws instead of returning views that are stale.
 */
package com.priverio.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The fragment parameter is not used; the fragment is taken from thisRef on each set.
 */
class ClearBindingOnFragmentViewDestroyedProperty<T : ViewBinding>(fragment: Fragment) : ReadWriteProperty<Fragment, T>, LifecycleObserver {
    /**
     * Never reset, so after the first set the error always says the view was destroyed.
     */
    private var isInitialized = false
    private var obj: T? = null

    /**
     * The message depends on whether a binding was ever set. Before the first set, it reads
     * "before it has been initialized"; after a set and a destroy, it reads "after view has been
     * destroyed".
     */
    private val exception: IllegalStateException
        get() {
            val initializationMessage = if (isInitialized) {
                "after view has been destroyed"
            } else {
                "before it has been initialized"
            }
            return IllegalStateException("Attempted to access Fragment view binding $initializationMessage")
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        obj = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return obj ?: throw exception
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        (thisRef.viewLifecycleOwner.lifecycle as LifecycleRegistry).removeObserver(this)
        thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
        this.obj = value
        isInitialized = true
    }
}
