/*
 * Multi-argument null guards and vararg boolean helpers that shorten nested null and condition
 * checks.
 */
package com.priverio.utils.toplevelfunctions

/**
 * Runs closure only when both values are non-null and passes them smart-cast; otherwise it returns
 * null, so a closure result of null looks the same as a skipped call.
 */
inline fun <T, T2, R> let(first: T?, second: T2?, closure: (T, T2) -> R): R? =
    if (first != null && second != null) closure(first, second) else null

inline fun <T, T2, T3, R> let(first: T?, second: T2?, third: T3?, closure: (T, T2, T3) -> R): R? =
    if (first != null && second != null && third != null) closure(first, second, third) else null

inline fun <T, T2, T3, T4, R> let(
    first: T?,
    second: T2?,
    third: T3?,
    fourth: T4?,
    closure: (T, T2, T3, T4) -> R,
): R? =
    if (first != null && second != null && third != null && fourth != null)
        closure(first, second, third, fourth)
    else null

/**
 * Returns true when called with no arguments, because all on an empty array holds.
 */
inline fun allNotNull(vararg objects: Any?) = objects.all { it != null }

/**
 * With no arguments any returns false and all returns true.
 */
inline fun any(vararg items: Boolean) = items.any { it }
inline fun all(vararg items: Boolean) = items.all { it }

inline fun <T> any(vararg items: T, predicate: (T) -> Boolean) = items.any(predicate)
/**
 * Unlike the others, this takes an explicit Array, and the predicate runs with each item as its
 * receiver.
 */
inline fun <T> all(items: Array<T>, predicate: T.() -> Boolean) = items.all(predicate)
