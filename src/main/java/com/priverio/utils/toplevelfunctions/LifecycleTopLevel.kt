/*
 * Builds a LiveData Observer that runs the given receiver lambda only for non-null values and
 * silently skips null emissions.
 */
package com.priverio.utils.toplevelfunctions

import androidx.lifecycle.Observer

inline fun <T> nonNullObserver(
    crossinline onChanged: T.() -> Unit,
): Observer<T> = object : Observer<T> {
    override fun onChanged(t: T?) {
        t?.run(onChanged)
    }
}
