/*
 * Reified type checks: isNullable is true only when null is an instance of T, and isSameType
 * compares the classes of two types.
 */
package com.priverio.utils.toplevelfunctions

inline fun <reified T : Any?> isNullable() = (null is T)
inline fun <reified T : Any?, reified O : Any?> isSameType() = T::class == O::class
