/*
 * Declares the Retrofit calls for the signed-in user. They cover the profile, client information,
 * tips and tags, changing the receipt email address, and checking whether an address is available.
 */
package com.priverio.rest.api;

import java.util.List;

import com.google.gson.JsonObject;
import com.priverio.core.data.model.EmailAvailablePojo;
import com.priverio.rest.model.SBTipsResponse;
import com.priverio.rest.model.SBUser;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.rest.network.RequestCall;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/** The signed-in user's endpoints. */
public interface UsersApi {
    @GET("users/me")
    RequestCall<SBUser> getCurrentUser();

    @GET("clientInformation")
    RequestCall<ClientInformation> getClientInformation();

    @GET("tips")
    RequestCall<SBTipsResponse> getTips();

    /** The tags the user has put on receipts. */
    @GET("tags")
    RequestCall<List<String>> getTags();

    /** Body: {"email": ...}. */
    @PUT("users/me/receiptEmail")
    RequestCall<JsonObject> updateReceiptEmail(@Body JsonObject email);

    /**
     * Retrofit URL-encodes the address in the query, so characters such as + reach the server as
     * written.
     */
    @GET("users/receiptEmail/availability")
    RequestCall<EmailAvailablePojo> checkEmailAvailability(@Query("email") String email);
}
