/*
 * Retrofit declaration of the registration endpoints, where each method returns an unexecuted Call
 * and most answers arrive as raw JsonObject. The email and username availability checks and user
 * registration carry the client bearer token in the Authorization header. The password strength
 * and temporary password reset calls declare no header.
 */
package com.priverio.registration

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface RegistrationApi {

    @GET("users/emailAvailability")
    fun checkEmailAvailability(
        @Header("Authorization") clientBearerAuthentication: String,
        @Query("email") email: String
    ): Call<JsonObject>

    @GET("users/usernameAvailability")
    fun checkUsernameAvailability(
        @Header("Authorization") clientBearerAuthentication: String,
        @Query(value = "username") username: String,
        @Query(value = "credentialType") credentialType: String
    ): Call<JsonObject>

    @POST("users")
    fun registerUser(
        @Header("Authorization") clientBearerAuthentication: String,
        @Body userDetails: UserBody
    ): Call<JsonObject>

    @POST("users/passwordStrength")
    fun checkPasswordStrength(@Body password: PasswordStrengthBody): Call<PasswordStrengthModel>

    @PUT("users/resettemppassword")
    fun resetTemporaryPassword(@Body resetTempPassword: ResetTempPasswordBody): Call<JsonObject>

    companion object {
        // Same header name that the @Header annotations above spell out as a literal string.
        const val AUTHORIZATION_HEADER = "Authorization"
    }
}
