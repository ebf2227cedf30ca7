/*
 * Builds one OkHttp client and one Retrofit instance for the environment's base URL, with Moshi
 * handling JSON bodies. Every request through that client passes the nested interceptor, which
 * replaces the request's headers with session values read from the RequestHeaderSource at send
 * time, including an Authorization value built from the target host and the HTTP method. After the
 * call, the interceptor adds an is_Valid_Response header telling whether the response echoed the
 * sent transactionId. httpClient must be built before retrofit, since the Retrofit builder is
 * handed that client.
 */
package app.network2

import app.core.network.client.RequestHeaderSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Api Client class which has httpclient and retrofit properties
 * Its setup creates the retrofit client that sends the session headers
 */
class ApiClient(
    private val sessionRepo: RequestHeaderSource,
    private val environment: ApiEnvironment
) {
    /**
     * Applied only as the connect timeout; read and write timeouts keep OkHttp's defaults.
     */
    private val timeoutSeconds: Long = 60
    var httpClient: OkHttpClient
    var retrofit: Retrofit

    init {

        httpClient = run {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(SessionHeaderInterceptor(sessionRepo))
            builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            builder.build()
        }

        retrofit = run {
            val builder = Retrofit.Builder()
            builder.baseUrl(environment.baseUrl)
            builder.client(httpClient)
            // Kotlin reflection adapters map the models' properties, and Date fields are read and
            // written as RFC 3339 strings, with nullSafe letting a JSON null map to a null Date.
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()
            builder.addConverterFactory(MoshiConverterFactory.create(moshi))
            builder.build()
        }
    }

    private class SessionHeaderInterceptor(
        private val sessionRepo: RequestHeaderSource
    ) : Interceptor {
        /**
         * Numeric method codes passed to buildAuthHeader; any method other than GET, PUT or
         * DELETE, such as PATCH, is sent with the POST code 1.
         */
        private val methodPost = 1
        private val methodGet = 2
        private val methodDelete = 3
        private val methodPut = 4

        private val transactionIdHeader = "transactionId"
        private val institutionIdHeader = "institutionId"
        private val userAgentHeader = "userAgent"
        private val originatingIpHeader = "originatingIp"
        private val sessionIdHeader = "sessionId"
        private val offeringIdHeader = "offeringId"
        private val institutionUserIdHeader = "institutionUserId"
        private val authorizationHeader = "Authorization"
        private val vendorOfferingIdHeader = "intuit_offeringid"
        private val acceptLanguageHeader = "Accept-Language"
        private val appIdHeader = "appId"
        private val callingAppIdHeader = "callingAppId"
        /**
         * Added only to the response that intercept returns, never to the outgoing request.
         */
        private val validResponseHeader = "is_Valid_Response"

        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()

            // The request is sent with the session headers only
            val builder = Headers.Builder().apply {
                add(institutionIdHeader, sessionRepo.getFiId())
                add(sessionIdHeader, sessionRepo.getSessionId())
                add(institutionUserIdHeader, sessionRepo.getFiCustomerId())
                add(userAgentHeader, sessionRepo.getUserAgent())
                add(originatingIpHeader, sessionRepo.getLocalIpAddress())
                add(offeringIdHeader, sessionRepo.getBankingAppNameFallback())
                add(transactionIdHeader, sessionRepo.getTransactionId())
                add(acceptLanguageHeader, sessionRepo.getAcceptLanguage())
                add(appIdHeader, sessionRepo.getBankingAppName())
                add(callingAppIdHeader, sessionRepo.getBankingAppName())
                add(vendorOfferingIdHeader, sessionRepo.getBankingAppNameFallback())
                // Example: a request with method get is upper-cased to GET, so buildAuthHeader
                // receives the URL's host and 2.
                add(authorizationHeader,
                    sessionRepo.buildAuthHeader(
                        chain.request().url.host,
                        when (chain.request().method.toUpperCase(Locale.getDefault())) {
                            "POST" -> methodPost
                            "GET" -> methodGet
                            "PUT" -> methodPut
                            "DELETE" -> methodDelete
                            else -> methodPost
                        })
                )
            }
            // headers() replaces every header of the caller's request with the built set, so a
            // header the caller set itself is dropped.
            val newRequest =
                requestBuilder.headers(builder.build()).build()
            val originalResponse = chain.proceed(newRequest)
            // Marks whether the response echoes the transaction id that was sent
            return if (newRequest.headers[transactionIdHeader].equals(
                    originalResponse.headers[transactionIdHeader]
                )
            ) {
                originalResponse.newBuilder().addHeader(validResponseHeader, "true").build()
            } else {
                originalResponse.newBuilder().addHeader(validResponseHeader, "false").build()
            }
        }
    }
}
