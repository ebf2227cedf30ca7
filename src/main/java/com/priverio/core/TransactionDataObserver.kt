/*
 * Defines a callback that receives each Transaction, plus a factory that adapts a plain function
 * into that callback.
 */
package com.priverio.core

import com.priverio.core.analytic.Transaction

/**
 * Transaction Data Observer for [SensibillCore]
 *
 */
interface TransactionDataObserver {
    fun notify(transaction: Transaction)

    companion object {
        // Each notify call invokes the lambda with the same transaction.
        fun fromLambda(lambda: (Transaction) -> Unit): TransactionDataObserver =
            object : TransactionDataObserver {
                override fun notify(transaction: Transaction) {
                    lambda(transaction)
                }
            }
    }
}
