package com.priverio.rest.api;

import com.google.gson.JsonObject;
import com.priverio.core.data.model.NonEmailReceiptPojo;
import com.priverio.rest.model.ReceiptStatus;
import com.priverio.rest.network.RequestCall;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The endpoints of emails sent to the receipt address that were not taken as receipts. */
public interface EmailsApi {
    /**
     * Emails that were not taken as receipts.
     */
    @GET("emails")
    RequestCall<List<NonEmailReceiptPojo>> getEmails();

    @DELETE("emails/{emailId}")
    RequestCall<JsonObject> deleteEmail(@Path("emailId") String emailId);

    /** Starts making a receipt of the email; the status's id is then long-polled. */
    @POST("emails/{emailId}/receipt")
    RequestCall<ReceiptStatus> convertToReceipt(@Path("emailId") String emailId);

    /**
     * Marks one email as viewed.
     */
    @PATCH("emails/{emailId}/viewed")
    RequestCall<JsonObject> markViewed(@Path("emailId") String emailId);

    /**
     * Marks every processed email as viewed in a single call, with no id.
     */
    @PATCH("emails/viewed")
    RequestCall<JsonObject> markAllProcessedViewed();
}
