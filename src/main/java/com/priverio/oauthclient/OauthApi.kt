package com.priverio.oauthclient

import com.google.gson.JsonObject
import com.priverio.oauthclient.model.AuthGrantResponse
import com.priverio.oauthclient.model.ForgetPasswordBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The OAuth endpoints under the environment's base URL. */
interface OauthApi {

    /**
     * Authorized with the user's Basic header; the client id, redirect and credential type go as
     * query parameters.
     */
    @GET("oauth2/authorize")
    fun authorizationGrant(
        @Header("Authorization") userAuthentication: String,
        @Query("response_type") responseType: String,
        @Query("client_id") clientId: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("redirect") isRedirect: Boolean,
        @Query("credentialType") credentialType: String
    ): Call<AuthGrantResponse>

    /**
     * Authorized with the client's Basic header, not the user's.
     */
    @POST("oauth2/token")
    fun getAccessToken(
        @Header("Authorization") clientAuthentication: String,
        @Body body: AccessTokenBody
    ): Call<RawOauthSession>

    @POST("users/forgotPassword")
    fun forgotPassword(@Body body: ForgetPasswordBody): Call<JsonObject>

    /**
     * Takes the full header value, such as "Bearer " plus the token, not the bare token.
     */
    @POST("oauth2/logout")
    fun logout(@Header("Authorization") accessToken: String): Call<Unit>
}
