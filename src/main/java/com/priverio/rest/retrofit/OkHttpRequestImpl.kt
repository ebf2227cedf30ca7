/*
 * Adapts an OkHttp Request to the HttpRequest interface, reading the URL, method and headers from
 * the wrapped request on each call.
 */
package com.priverio.rest.retrofit

import com.priverio.rest.network.HttpRequest

import java.net.URL
import java.util.Locale
import java.util.TreeMap

import okhttp3.Request

open class OkHttpRequestImpl(private val mRequest: Request) : HttpRequest {
    /**
     * The non-null assertions throw NullPointerException when the request has no body or its body
     * has no content type, as with a typical GET.
     */
    val contentType: String?
        get() = mRequest.body!!.contentType()!!.toString()

    override fun isHttps(): Boolean {
        return mRequest.url.isHttps
    }

    override fun getUrl(): URL {
        return mRequest.url.toUrl()
    }

    override fun getMethod(): String {
        return mRequest.method
    }

    override fun getHeaders(): Map<String, List<String>> {
        val headers = mRequest.headers
        // Names are lowercased and the map ignores case, so repeated headers merge under one key
        // in arrival order; "Accept: a" then "accept: b" gives accept -> [a, b].
        val headerMap: MutableMap<String, MutableList<String>> = TreeMap(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until headers.size) {
            val name = headers.name(i).lowercase(Locale.US)
            var values: MutableList<String>? = headerMap[name]
            if (values == null) {
                values = ArrayList(2)
                headerMap[name] = values
            }
            values.add(headers.value(i))
        }
        return headerMap
    }
}
