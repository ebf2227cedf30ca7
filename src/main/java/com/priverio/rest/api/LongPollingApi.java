package com.priverio.rest.api;

import com.priverio.rest.model.ReceiptStatus;
import com.priverio.rest.network.RequestCall;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The processing status of an upload, answered when it changes or after [timeout] seconds. */
public interface LongPollingApi {
    /**
     * timeout is in seconds, so the client's read timeout must exceed it or the call fails first.
     */
    @GET("receipts/status/{transactionId}")
    RequestCall<ReceiptStatus> longPolling(@Path("transactionId") String transactionId, @Query("timeout") int timeout);
}
