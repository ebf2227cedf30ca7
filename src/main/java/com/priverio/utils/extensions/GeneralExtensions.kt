/*
 * Small generic helpers: conditional side effects that still return the receiver for chaining,
 * discarding any value as Unit, and reified casts.
 */
package com.priverio.utils.extensions

fun <T : Any?> T.applyIf(condition: Boolean, block: (T) -> Unit): T = this.also { obj ->
    if (condition) {
        block.invoke(obj)
    }
}

fun <T : Any?> T.applyIf(conditionBlock: (T) -> Boolean, block: (T) -> Unit): T = this.also { obj ->
    if (conditionBlock.invoke(obj)) {
        block.invoke(obj)
    }
}

fun Any?.toUnit() = let {}

/**
 * Because T is reified, the cast is checked at runtime, so a type mismatch is caught here and
 * becomes null.
 */
inline fun <reified T> Any?.uncheckedOptionalSmartCast(): T? {
    return try {
        this as T
    } catch (ex: ClassCastException) {
        null
    }
}

/**
 * Unlike the optional variant, a mismatch here throws instead of returning null.
 */
inline fun <reified T> Any.uncheckedSmartCast(): T? {
    return this as T
}
