/*
 * Null-safe destructuring, so a null Pair splits into two nulls instead of throwing.
 */
package com.priverio.utils.extensions

fun <T> Pair<T, *>?.component1(): T? = this?.first
fun <T> Pair<*, T>?.component2(): T? = this?.second
