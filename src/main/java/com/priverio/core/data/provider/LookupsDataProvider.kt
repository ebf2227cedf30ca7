package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.rest.model.ReceiptCategory
import com.priverio.rest.model.SBCurrency
import com.priverio.rest.model.SBLocales

/** Lookup lists of the receipts service. */
interface LookupsDataProvider {
    /**
     * These lists are passed on as received and are not stored locally.
     */
    fun getCurrencies(listener: DataProviderCallback<List<SBCurrency>>)
    fun getCategories(listener: DataProviderCallback<List<ReceiptCategory>>)
    /** The supported export locales; kept in the session store once loaded. */
    fun getLocales(listener: DataProviderCallback<SBLocales>?)
}
