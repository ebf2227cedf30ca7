/*
 * Delivers each value set on this MediatorLiveData, including values pushed through it by added
 * sources, at most once. setValue and postValue raise a pending flag, and every observer is
 * wrapped so that it forwards a change only if it can clear that flag first.
 */
package com.priverio.utils.classes

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class MediatorSingleLiveEvent<T> : MediatorLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    @MainThread
    fun call() {
        // Sends null as the event, for events that carry no data; observers still run because the
        // pending flag is raised by the overridden setValue.
        value = null
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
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
    override fun postValue(value: T?) {
        mPending.set(true)
        super.postValue(value)
    }

    @MainThread
    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }

    companion object {
        private const val TAG = "MediatorSingleLiveEvent"
    }
}
