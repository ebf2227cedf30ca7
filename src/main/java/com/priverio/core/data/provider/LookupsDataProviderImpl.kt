/*
 * Fetches the receipts service's lookup lists through LookupsApi and hands each request to
 * DataProviderUtils.queueAndUiNotify to be run and reported. Currencies and categories go straight
 * to the caller's listener, while locales pass through a wrapping callback that also writes them
 * to the session store.
 */
package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.SBError
import com.priverio.rest.api.LookupsApi
import com.priverio.rest.model.ReceiptCategory
import com.priverio.rest.model.SBCurrency
import com.priverio.rest.model.SBLocales

class LookupsDataProviderImpl(
    private val lookupsApi: LookupsApi,
    private val sessionStore: SessionStore
) : LookupsDataProvider {
    override fun getCurrencies(listener: DataProviderCallback<List<SBCurrency>>) {
        DataProviderUtils.queueAndUiNotify(lookupsApi.getCurrencies(), listener)
    }

    override fun getCategories(listener: DataProviderCallback<List<ReceiptCategory>>) {
        DataProviderUtils.queueAndUiNotify(lookupsApi.getCategories(), listener)
    }

    /**
     * The listener may be null, so a caller can load locales only to fill the session store. The
     * store is written before the listener runs, so the listener can already read the new value
     * there; a failure leaves the stored value unchanged.
     */
    override fun getLocales(listener: DataProviderCallback<SBLocales>?) {
        DataProviderUtils.queueAndUiNotify(lookupsApi.getLocales(), object : DataProviderCallback<SBLocales> {
            override fun onRetrieved(retrievedObject: SBLocales) {
                sessionStore.supportedLocales = retrievedObject
                listener?.onRetrieved(retrievedObject)
            }

            override fun onFailed(error: SBError) {
                listener?.onFailed(error)
            }
        })
    }
}
