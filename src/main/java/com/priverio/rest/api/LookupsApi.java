/*
 * Fetches the receipts service's lookup lists: currencies, receipt categories and locales. Each is
 * a GET without parameters, and Retrofit's converter parses the answer into the model types.
 */
package com.priverio.rest.api;

import com.priverio.rest.model.ReceiptCategory;
import com.priverio.rest.model.SBCurrency;
import com.priverio.rest.model.SBLocales;
import com.priverio.rest.network.RequestCall;

import java.util.List;

import retrofit2.http.GET;

/** Lookup lists of the receipts service. */
public interface LookupsApi {
    @GET("lookups/currencies")
    RequestCall<List<SBCurrency>> getCurrencies();

    @GET("lookups/categories")
    RequestCall<List<ReceiptCategory>> getCategories();

    @GET("lookups/locales")
    RequestCall<SBLocales> getLocales();
}
