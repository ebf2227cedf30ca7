/*
 * Builds and sends OkHttp calls against the session's base URL, with an Authorization header taken
 * from the session store. A 401 answer can lead to one retry with a replacement token. There are
 * two ways in. The builder-style setters fill instance state that start() turns into a request.
 * init() builds a fresh request from its own arguments and ignores that state. Both paths end in
 * startCallWithTokenCheck, which sends the call and hands a 401 to refreshTokenAndStartCall.
 */
package com.priverio.core.network.request

import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.CoreState
import com.priverio.core.SensibillSDK
import com.priverio.core.persistence.session.SessionStore
import com.priverio.tokenprovider.TokenProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.TimeUnit

class Request {

    /**
     * These values are read once, when the instance is constructed, so a session or user set up
     * later is not seen by this instance.
     */
    private val baseUrl : String? = SensibillSDK.getSession()?.environment?.getBaseUrl()
    private val logger : Timber.Tree =  Timber.tag("coreNetworkRequest")
    private val tokenProvider : TokenProvider? = SensibillSDK.getSession()?.tokenProvider
    private val  userId : String? = SensibillSDK.getUserIdentifier()
    private val mSessionStore : SessionStore? = CoreDaggerWrapper.getComponent()?.sessionStore()
    private var mRequestParams : MutableMap<String, String> = mutableMapOf()
    private var mEndpoint : String = ""
    private var mRequestBody : RequestBody? = null
    private var mMethodString : String = "GET"
    /**
     * The one builder reused by the setters and start(), so calling start() twice sends the same
     * builder again with its headers added again.
     */
    private var requestBuilder : okhttp3.Request.Builder = okhttp3.Request.Builder()
    private val client : OkHttpClient = OkHttpClient().newBuilder()
                                    .connectTimeout(10, TimeUnit.SECONDS)
                                    .readTimeout(30, TimeUnit.SECONDS).build()

    companion object{
        private const val AUTHORIZATION_HEADER : String  = "Authorization"
        const val MALFORMED_URL_EXCEPTION_MESSAGE : String =
            "Malformed HTTP or HTTPS  URL, failed to created URL builder with input: "
    }

    /**
     * Each constant prefixes its stored token with "Bearer "; a null token gives the literal text
     * "Bearer null".
     */
    enum class RequestAuthenticationType {
        AUTHORIZATION_BEARER
        {override fun getToken(): String {
            return "Bearer ${mSessionStore?.accessToken}"
        }
        },
        AUTHORIZATION_CLIENT {
            override fun getToken(): String {
                return "Bearer ${mSessionStore?.clientToken}"
            }
        };
        /**
         * Enum constants are created once per process, so this store is looked up only once, when
         * the enum is first used, and it stays null if the component was missing at that moment.
         */
        val mSessionStore : SessionStore? =  CoreDaggerWrapper.getComponent()?.sessionStore()
        abstract fun getToken(): String
    }

    private fun addParametersToURL(urlBuilder: HttpUrl.Builder, requestParams : Map<String,String>){
        requestParams.forEach {
            (key, value) -> urlBuilder.addQueryParameter(
                key,
                value
            )
        }
    }

    /**
     * The header is left off entirely when the SDK state is STOPPED.
     */
    private fun addAuthHeader( builder: okhttp3.Request.Builder, authenticationType: RequestAuthenticationType){
        if(isSDKInitialized()) {
            builder.addHeader(AUTHORIZATION_HEADER, authenticationType.getToken())
        }
    }

    private fun isSDKInitialized() : Boolean{
        return(SensibillSDK.getState() != CoreState.STOPPED)
    }

    /**
     * Only a 401 response is intercepted, and only when both a token provider and a user
     * identifier exist. Every other response and every IOException passes through unchanged.
     */
    private fun startCallWithTokenCheck( requestBuilder: okhttp3.Request.Builder, authenticationType: RequestAuthenticationType, responseCallback: Callback){

        val call = client.newCall(requestBuilder.build())
        call.enqueue(object: Callback{
            override fun onFailure(call: Call, e: IOException) {
               responseCallback.onFailure(call, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // An unauthorized response triggers a token refresh and a retry
                if(response != null && response.code == 401 && tokenProvider != null && userId != null){
                    refreshTokenAndStartCall(
                        requestBuilder = requestBuilder,
                        authenticationType = authenticationType,
                        originalCall = call,
                        responseCallback = responseCallback
                    )

                }else{
                    responseCallback.onResponse(call , response)
                }
            }

        })
    }

    private fun refreshTokenAndStartCall( requestBuilder: okhttp3.Request.Builder, authenticationType: RequestAuthenticationType, originalCall: Call, responseCallback: Callback){

        // Only reached when a token provider and a user identifier are set; otherwise the 401
        // response is passed to the caller.
        tokenProvider?.provideTokenReplacement(
            getToken(authenticationType),
            userId!!,
            object : TokenProvider.OnTokenProviderListener{
                override fun onTokenProvided(accessToken: String) {
                    setToken(authenticationType,accessToken)
                    // header() replaces any Authorization value already on the builder, so the
                    // retry carries only the new token.
                    requestBuilder.header(AUTHORIZATION_HEADER,"Bearer $accessToken")
                    // The retry is enqueued with the caller's callback directly, so a second 401
                    // goes to the caller and does not start another refresh.
                    client.newCall(requestBuilder.build()).enqueue(responseCallback)
                }

                override fun onFailed(errorMessage: String) {
                    // The stored token for this authentication type is cleared, so later requests
                    // send "Bearer null" until a new token is stored.
                    setToken(authenticationType, null)
                    logger.w("provideTokenReplacement produced no token")
                    // The failure is reported against the first call, since no retry call was
                    // made.
                    responseCallback.onFailure(originalCall, IOException(errorMessage))
                }
            })
    }

    /**
     * Picks the session store's access token for AUTHORIZATION_BEARER and its client token for
     * every other type; setToken writes to the same field.
     */
    private fun getToken(authenticationType: RequestAuthenticationType): String? {
        return if (isAccessToken(authenticationType)) {
            mSessionStore?.accessToken
        } else {
            mSessionStore?.clientToken
        }
    }

    private fun isAccessToken(authenticationType: RequestAuthenticationType): Boolean {
        return authenticationType == RequestAuthenticationType.AUTHORIZATION_BEARER
    }

    private fun setToken(authenticationType: RequestAuthenticationType, newToken: String?) {
        if (isAccessToken(authenticationType)) {
            mSessionStore?.accessToken = newToken
        } else {
            mSessionStore?.clientToken = newToken
        }
    }


    /**
     * The map passed in becomes the instance map itself, so a later addParameter(key, value) also
     * changes the caller's map.
     */
    fun setParameters(params : HashMap<String, String>): com.priverio.core.network.request.Request {
        mRequestParams = params
        return this
    }

    fun addParameter(params : HashMap<String, String>) : com.priverio.core.network.request.Request {
        mRequestParams = params
        return this
    }

    fun addParameter(key : String , value : String): com.priverio.core.network.request.Request {
        mRequestParams[key] = value
        return this
    }

    fun setMethod(method : String): com.priverio.core.network.request.Request {
        mMethodString = method
        return this
    }

    /**
     * Affects only the given builder and leaves mMethodString and mRequestBody untouched; init()
     * uses it on its own builder.
     */
    private fun setMethod(method : String, body : RequestBody?, builder : okhttp3.Request.Builder): com.priverio.core.network.request.Request {
        builder.method(method, body)
        return this
    }

    /**
     * Sets the method on the shared builder as well, but start() applies mMethodString and
     * mRequestBody again anyway.
     */
    fun setMethod(method : String, body : RequestBody?): com.priverio.core.network.request.Request {
        mRequestBody = body
        mMethodString = method
        requestBuilder.method(method, body)
        return this
    }

    fun setRequestBody(requestBody : RequestBody?): com.priverio.core.network.request.Request {
        mRequestBody = requestBody
        return this
    }

    fun setEndPoint(endpoint : String): com.priverio.core.network.request.Request {
        // A null baseUrl is turned into the text "null" by the concatenation, so start() then
        // fails to parse the URL and throws MalformedURLException.
        mEndpoint = baseUrl + endpoint
        return this
    }

    fun createRequestBody(jsonString : String) : RequestBody{
        // Encodes the string as a UTF-8 body with a JSON media type.
        return jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    @Throws(MalformedURLException::class)
    fun start(responseCallback: Callback){
        val endpoint = mEndpoint
        // Throws when the stored endpoint can't be parsed. With no setEndPoint call it is empty
        // and always fails.
        val urlBuilder = endpoint.toHttpUrlOrNull()?.newBuilder() ?: throw MalformedURLException("$MALFORMED_URL_EXCEPTION_MESSAGE$endpoint")
        addParametersToURL(urlBuilder, mRequestParams)
        requestBuilder.method(mMethodString, mRequestBody)
        requestBuilder.url(urlBuilder.build())
        // start() always uses the access token; only init() can request client-token
        // authentication.
        val requestType = RequestAuthenticationType.AUTHORIZATION_BEARER
        addAuthHeader(requestBuilder, requestType)
        startCallWithTokenCheck(requestBuilder, requestType, responseCallback)
    }

    @Throws(MalformedURLException::class)
    fun init(endpoint : String,
             responseCallback: Callback,
             authenticationType: RequestAuthenticationType = RequestAuthenticationType.AUTHORIZATION_BEARER,
             method: String = "GET",
             params: Map<String,String>? = null,
             body : RequestBody? = null) {

        val urlBuilder = (baseUrl + endpoint).toHttpUrlOrNull()?.newBuilder() ?: throw MalformedURLException("$MALFORMED_URL_EXCEPTION_MESSAGE$baseUrl$endpoint")
        if (params != null) {
            addParametersToURL(urlBuilder, params)
        }
        val builder = okhttp3.Request.Builder()
        builder.url(urlBuilder.build())
        addAuthHeader(builder, authenticationType)
        // The method is applied after the URL and header, on the local builder only.
        setMethod(method, body,builder)
        startCallWithTokenCheck(builder, authenticationType, responseCallback)
    }
}
