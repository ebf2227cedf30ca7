/*
 * Declares the Retrofit calls on receipts: merchant search, list search, detail and detail data,
 * email content, update, deletion, duplicate handling and upload. An upload answers a
 * ReceiptStatus, and LongPollingApi then follows that status's id.
 */
package com.priverio.rest.api;

import com.google.gson.JsonObject;
import com.priverio.rest.model.EditReceipt;
import com.priverio.rest.model.MerchantsResponse;
import com.priverio.rest.model.ReceiptStatus;
import com.priverio.rest.model.SBReceiptDetailResponse;
import com.priverio.rest.model.SBReceiptList;
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse;
import com.priverio.rest.network.RequestCall;
import com.priverio.rest.pojo.DeleteReceiptsPojo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The receipts endpoints. */
public interface ReceiptsApi {
    @GET("merchants")
    RequestCall<MerchantsResponse> getMerchantsList(@Query("name") String name);

    /**
     * Each map entry becomes one query parameter, and Retrofit rejects a null value here.
     * SearchFilter's builder never stores a null, because passing null removes the key instead.
     */
    @GET("receipts")
    RequestCall<SBReceiptList> getListReceipt(@QueryMap Map<String, String> searchFilter);

    @GET("receipts/{receiptId}")
    RequestCall<SBReceiptDetailResponse> getReceiptDetail(@Path("receiptId") String receiptId, @Query("clientDate") String clientDate);

    @GET("receipts/{receiptId}/data")
    RequestCall<ReceiptDetailDataResponse> getReceiptDetailData(@Path("receiptId") String receiptId);

    @GET
    RequestCall<ResponseBody> getReceiptEmailContent(@Url String url);

    @PUT("receipts/{receiptId}")
    RequestCall<JsonObject> updateReceipt(@Path("receiptId") String receiptId, @Body EditReceipt editReceipt);

    /**
     * This is the same PUT as the typed overload above, for callers that build the JSON body by
     * hand.
     */
    @PUT("receipts/{receiptId}")
    RequestCall<JsonObject> updateReceipt(@Path("receiptId") String receiptId, @Body JsonObject editReceipt);

    @HTTP(method = "DELETE", path = "receipts", hasBody = true)
    RequestCall<JsonObject> deleteReceipts(@Body DeleteReceiptsPojo receiptIds);

    @DELETE("receipts/{receiptId}")
    RequestCall<JsonObject> deleteReceipt(@Path("receiptId") String receiptId);

    /**
     * With Void as the type, Retrofit does not parse the response body.
     */
    @PATCH("receipts/{receiptId}/duplicates")
    RequestCall<Void> keepReceiptDuplicates(@Path("receiptId") String receiptId, @Body JsonObject duplicateStatus);

    @Multipart
    @POST("receipts")
    RequestCall<ReceiptStatus> uploadReceipt(@Part MultipartBody.Part image,
                                             @Part MultipartBody.Part userSentTime,
                                             @Part MultipartBody.Part accountTransactionId,
                                             @Part MultipartBody.Part expenseType);
}
