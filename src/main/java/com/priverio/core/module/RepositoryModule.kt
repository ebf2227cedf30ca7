/*
 * Supplies the receipt repository to Dagger as the shared singleton from
 * ReceiptRepositoryImpl.getInstance.
 */
package com.priverio.core.module

import com.priverio.core.network.ReceiptRepository
import com.priverio.core.network.ReceiptRepositoryImpl

import dagger.Provides

class RepositoryModule {
    @Provides
    fun provideReceiptRepository(): ReceiptRepository = ReceiptRepositoryImpl.getInstance()
}
