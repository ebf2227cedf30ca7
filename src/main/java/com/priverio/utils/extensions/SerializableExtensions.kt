/*
 * Casts a Serializable to an object array and returns a shallow copy of it as Array<T>.
 */
package com.priverio.utils.extensions

import java.io.Serializable
import java.util.Arrays

@Suppress("UNCHECKED_CAST")
fun <T> Serializable.asTypedArray(): Array<T> {
    val array = this as Array<Any?>
    return Arrays.copyOf(array, array.size, Array<Any?>::class.java) as Array<T>
}
