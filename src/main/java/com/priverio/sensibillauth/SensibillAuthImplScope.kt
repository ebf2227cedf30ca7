/*
 * Supplies a new CoroutineScope on Dispatchers.IO each time the object is invoked.
 */
package com.priverio.sensibillauth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

private object SensibillAuthImplScope : () -> CoroutineScope {

    override fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.IO)
}
