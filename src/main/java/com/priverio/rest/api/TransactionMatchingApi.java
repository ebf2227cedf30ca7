package com.priverio.rest.api;

import com.priverio.rest.model.SBReceiptList;
import com.priverio.rest.network.RequestCall;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The receipt search used to match receipts to account transactions. */
public interface TransactionMatchingApi {
    /**
     * The same endpoint as ReceiptsApi.getListReceipt; transaction ids go in accountTransactionID.
     */
    @GET("receipts")
    RequestCall<SBReceiptList> getListReceipt(@QueryMap Map<String, String> searchFilter);
}
