/*
 * Wraps a failure from an awaited callback together with the description of the action that
 * failed.
 */
package com.priverio.utils.async

open class AwaitCallbackException(val source: Throwable, val actionDescription: String): Exception(source)
