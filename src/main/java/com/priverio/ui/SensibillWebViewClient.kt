package com.priverio.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class SensibillWebViewClient : WebViewClient() {

    /**
     * Returning true cancels every navigation the page requests, so the WebView stays on its
     * initial content.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Denying all URL loads from the WebView.
        return true
    }
}
