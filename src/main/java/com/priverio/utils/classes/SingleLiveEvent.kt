/*
 * Wraps MutableLiveData so that each set or posted value reaches observers once. The pending flag
 * raised on every set is consumed by the first wrapped observer to run, so a re-subscribing
 * observer, for example after a configuration change, does not receive the stale value again.
 */
package com.priverio.utils.classes

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    @MainThread
    fun call() {
        // Emits null as a data-less event; the overridden setValue raises the pending flag.
        value = null
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only one observer can consume a given value, so a second active observer would silently
        // miss events.
        if (hasActiveObservers()) {
            Timber.tag(TAG).w("Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    fun postCall() {
        postValue(null)
    }

    @MainThread
    override fun postValue(o: T?) {
        // The flag is raised immediately, before the posted value reaches the main thread.
        mPending.set(true)
        super.postValue(o)
    }

    @MainThread
    override fun setValue(o: T?) {
        mPending.set(true)
        super.setValue(o)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
