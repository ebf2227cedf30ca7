/*
 * Shows a user's detail page inside a WebView, loading a fixed page path under the base URL taken
 * from the session's user configuration container. onCreate resolves the target user and the base
 * URL and builds AuthCookieParams from them. onCreateView then configures the WebView and starts
 * the load. After that, the WebViewClient writes the customer cookie before each overridden
 * navigation and reports page start and finish to the session logic. The user is kept across
 * recreation in the saved-state bundle, under the same key it is first read from.
 */
package com.banking.bankinglibrary.activities.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.banking.helpers2.AppUtils
import app.session.AppSession
import app.p2p.ui.SessionFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer

class UserDetailFragment : SessionFragment() {
    /**
     * True from the first onPageStarted of a load until onPageFinished, so repeated starts within
     * one load call onSessionTimeout only once.
     */
    private var pageLoading = false

    private var user: UserAccessConfiguration.User? = null
    /**
     * Stays null when the session has no base URL, and onCreateView then loads nothing.
     */
    private var cookieParams: AuthCookieParams? = null
    private var baseUrl: String? = null

    private var webView: WebView? = null
    private var cookieManager: CookieManager? = null

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            pageLoading = false
            checkSessionState(true)
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            if (!pageLoading) {
                pageLoading = true
                onSessionTimeout()
            }
            super.onPageStarted(view, url, favicon)
        }

        // Sets a cookie of the form bbViewCustomerId=<userId>; domain=<part of the base URL before
        // its first slash> for the target URL, with an empty value when no user was resolved. It
        // then returns the default decision so the WebView loads the URL itself.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Attach the customer cookie before the new URL is loaded
            cookieManager!!.getCookie(url)
            cookieManager!!.setAcceptCookie(true)
            val cookie = "${cookieParams?.cookieName}=${cookieParams?.cookieValue}; domain=${cookieParams?.domain}"
            cookieManager!!.setCookie(url, cookie)
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    ///////////////////
    // Fragment life //
    ///////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the user comes from the host intent; after recreation it comes from
        // the bundle written in onSaveInstanceState, both under the R.string.target key.
        user = if (savedInstanceState == null) {
            hostIntent.getParcelableExtra<UserAccessConfiguration.User>(AppUtils.getString(R.string.target))
        } else {
            savedInstanceState.getParcelable<UserAccessConfiguration.User>(AppUtils.getString(R.string.target))
        }
        // The cast expects the session to hold a UserConfigurationDataContainer under its class
        // name; if there is no such entry, the cast fails here.
        val sessionBean = AppSession.getInstance().dataContainers[UserConfigurationDataContainer::class.java.name] as UserConfigurationDataContainer
        baseUrl = sessionBean.fiBaseUrl
        // AuthCookieParams is built only with a non-null base URL, which its init dereferences.
        baseUrl?.let {
            cookieParams = AuthCookieParams(it, user)
        }
        cookieManager = CookieManager.getInstance()
    }

    /**
     * Inflates the layout, enables zoom and JavaScript, and loads the detail page with the common
     * headers when a base URL is known; the root view is returned whether or not a load started.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.user_detail_layout, container, false)
        // Try to build web view
        webView = findViewSafe(R.id.userDetailWebView) as WebView
        webView?.let { view ->
            val ws = view.settings
            ws.builtInZoomControls = true
            ws.javaScriptEnabled = true
            view.webViewClient = webViewClient
            baseUrl?.let {
                cookieParams?.let {
                    val authCodeUrl = StringBuffer("https://").append(it.baseUrl)
                    val address = authCodeUrl.append(it.path.substring(1)).toString()
                    view.loadUrl(address, AppUtils.buildCommonHeaders())
                }
            }
        }
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the key that onCreate reads back when savedInstanceState is non-null.
        outState.putParcelable(AppUtils.getString(R.string.target), user)
    }

    ////////////////////////////
    // Inner class definition //
    ////////////////////////////

    private class AuthCookieParams internal constructor(baseUrl: String?, user: UserAccessConfiguration.User?) {
        val baseUrl: String?
        val cookieName: String
        val cookieValue: String
        val domain: String
        val path: String

        /**
         * The domain is the base URL up to its first slash, so the base URL must contain a slash;
         * otherwise indexOf returns -1 and substring throws. After the replace, the path is
         * /app/m?appcode=BBEntitlementsPrintView.Page.
         */
        init {
            val clientId = user?.userId ?: ""
            this.baseUrl = baseUrl // Load address
            val index = baseUrl!!.indexOf("/", 0) // First slash
            domain = baseUrl.substring(0, index) // It's a domain
            baseUrl.substring(index + 1) // Cut the path
            path = "/app/launchapp?appcode=BBEntitlementsPrintView.Page"
                    .replace("launchapp", "m")
            cookieName = "bbViewCustomerId"
            cookieValue = clientId
        }
    }
}
