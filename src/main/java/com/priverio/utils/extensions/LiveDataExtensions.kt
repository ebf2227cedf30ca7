/*
 * Builds derived LiveData on MediatorLiveData and adds setters that skip equal values. The
 * multi-source maps run func again whenever any source emits. They read the other sources' current
 * values, which are null until those sources have emitted. The setters compare with equals before
 * writing, so observers are not told about repeated values.
 */
package com.priverio.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.priverio.utils.toplevelfunctions.nonNullObserver

/**
 * The result is typed as MutableLiveData, so callers can also set it directly, but the next source
 * emission overwrites that value.
 */
fun <X, Y> TransformationsMapMutable(source: LiveData<X>, func: (new: X) -> Y): MutableLiveData<Y?> {
    val mediator = MediatorLiveData<Y?>()
    mediator.addSource(source) {
        mediator.value = func.invoke(it)
    }

    return mediator
}

fun <T> LiveData<T>.observeNonNulls(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) = observe(lifecycleOwner, nonNullObserver(observer))

/**
 * The check uses the value already set, not one still waiting from an earlier postValue, so two
 * quick posts of the same value can both go through.
 */
fun <T : Any?> MutableLiveData<T>.postIfDifferent(updated: T) {
    if (value != updated) {
        postValue(updated)
    }
}

/**
 * Assigning value must happen on the main thread. Use postIfDifferent from other threads.
 */
fun <T : Any?> MutableLiveData<T>.setIfDifferent(updated: T) {
    if (value != updated) {
        value = updated
    }
}

fun <X, Y, R> TransformationsMultiMap(
    source1: LiveData<X>,
    source2: LiveData<Y>,
    func: (X?, Y?) -> R
): MediatorLiveData<R> {
    val mediator = MediatorLiveData<R>()
    // Example: if source1 emits 5 before source2 has a value, func receives (5, null).
    mediator.addSource(source1) {
        mediator.value = func.invoke(it, source2.value)
    }
    mediator.addSource(source2) {
        mediator.value = func.invoke(source1.value, it)
    }
    return mediator
}

fun <X, Y, Z, R> TransformationsMultiMap(
    source1: LiveData<X>,
    source2: LiveData<Y>,
    source3: LiveData<Z>,
    func: (X?, Y?, Z?) -> R
): MediatorLiveData<R> {
    val mediator = MediatorLiveData<R>()
    mediator.addSource(source1) {
        mediator.value = func.invoke(it, source2.value, source3.value)
    }
    mediator.addSource(source2) {
        mediator.value = func.invoke(source1.value, it, source3.value)
    }
    mediator.addSource(source3) {
        mediator.value = func.invoke(source1.value, source2.value, it)
    }
    return mediator
}
