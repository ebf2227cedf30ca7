/*
 * Lets a caller read from a TypedArray and return the result in one expression. The array must not
 * be used after this returns.
 */
package com.priverio.utils.extensions

import android.content.res.TypedArray

/**
 * [TypedArray.recycle] after [operation]
 */

fun <R> TypedArray.recycleAfter(operation: (TypedArray) -> R): R {
    return operation.invoke(this).also {
        recycle()
    }
}
