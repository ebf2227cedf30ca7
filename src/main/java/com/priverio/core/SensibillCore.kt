package com.priverio.core

import android.content.Context

/**
 * Public API of the receipts core: lifecycle (initialize, start, restore, release), state queries
 * and the observers that are told about data, errors and lifecycle changes.
 */
interface SensibillCore {
    fun initialize(initializer: Initializer, listener: SDKInitializeListener)
    /**
     * This form reports no outcome.
     */
    fun initialize(initializer: Initializer)
    fun getSession(): Session?
    fun getState(): CoreState
    fun getUserIdentifier(): String?
    fun restore(context: Context): Boolean
    fun restore(context: Context, listener: SDKRestoreListener)
    /**
     * The outcome comes through callBack, including failures such as SDK_NOT_INITIALIZED.
     */
    fun start(userIdentifier: String, callBack: SDKStartup)
    fun addTransactionDataObserver(transactionDataObserver: TransactionDataObserver): Boolean
    fun removeTransactionDataObserver(transactionDataObserver: TransactionDataObserver): Boolean
    fun addReceiptDataObserver(receiptDataObserver: ReceiptDataObserver): Boolean
    fun removeReceiptDataObserver(receiptDataObserver: ReceiptDataObserver): Boolean
    fun addSDKErrorObserver(sdkErrorObserver: SDKErrorObserver): Boolean
    fun removeSDKErrorObserver(sdkErrorObserver: SDKErrorObserver): Boolean
    fun addSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver): Boolean
    fun removeSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver): Boolean
    fun release()
}
