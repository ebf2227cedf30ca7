/*
 * Plugs into Retrofit as a call adapter factory. Service methods declared to return RequestCall<T>
 * get a RequestCallImpl wrapping Retrofit's Call. Every other return type is left to the other
 * registered factories.
 */
package com.priverio.rest.retrofit

import android.content.Context
import com.priverio.rest.network.RequestCall
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/** Lets Retrofit API methods return [RequestCall]. */
class CallRequestAdapter(context: Context) : CallAdapter.Factory() {
    private val appContext = context.applicationContext ?: context

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory does not handle the type, so it asks the next
        // factory.
        if (getRawType(returnType) != RequestCall::class.java) return null
        require(returnType is ParameterizedType) { "RequestCall must be parameterized, e.g. RequestCall<Foo>" }
        // This is the T of RequestCall<T>, which the converter parses the body into. For example,
        // RequestCall<SBUser> gives SBUser, and a wildcard such as RequestCall<? extends Foo>
        // gives its bound, Foo.
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any?, RequestCall<Any?>> {
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<Any?>): RequestCall<Any?> = RequestCallImpl(call)
        }
    }
}
