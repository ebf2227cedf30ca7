/*
 * Asks when a session's tokens expire. The Authorization header value is passed in on each call,
 * and a boolean includeRefresh query flag goes with it.
 */
package com.priverio.rest.api;

import com.priverio.rest.model.SessionTokenExpiry;
import com.priverio.rest.network.RequestCall;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** When the tokens of a session expire. */
public interface TokenExpiryApi {
    @GET("session/expiry")
    RequestCall<SessionTokenExpiry> getTokenExpiry(@Header("Authorization") String authorization, @Query("includeRefresh") boolean includeRefresh);
}
