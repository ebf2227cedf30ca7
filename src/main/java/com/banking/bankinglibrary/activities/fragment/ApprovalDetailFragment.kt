/*
 * Shows one pending business approval item in a WebView and lets the user approve or decline it.
 * onCreate restores the item from saved state or the host intent, and reads the base URL from the
 * session's user configuration. AuthInfo splits that URL and the item's payload into a domain, a
 * detail path and a callback lookup pair. onCreateView loads the detail page, and the
 * WebViewClient writes the lookup pair as a cookie whenever navigation stays on the base domain.
 * Both buttons flag the item and then open the same confirmation dialog from the companion object.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer

import app.ui.listeners2.ApprovalConfirmListener
import app.ui.listeners2.ApprovalDismissListener
import app.ui.listeners2.ApprovalDetailTags
import app.banking.helpers2.AppUtils
import app.p2p.ui.SessionFragment
import app.session.AppSession
import app.ui.adapters.item.SelectableItem

class ApprovalDetailFragment : SessionFragment() {

   var webView: WebView? = null
   var approveButton: Button? = null
   var declineButton: Button? = null
   var cookieManager: CookieManager? = null
   var pageLoading = false
   /**
    * Holds values derived from a scheme-less base URL and one payload's fields; all fields are
    * fixed once init runs.
    */
   class AuthInfo(
      mBaseUrl: String,
      detailUrl: String,
      callBackLookUpKey: String,
      callBackLookUpValue: String
   ) {
      val baseUrl = mBaseUrl
      val domain: String
      val detailPath: String
      val lookupKey: String
      val lookupValue: String
      init {
         // The domain is the part of the base URL before the first slash
         val endIndex = mBaseUrl.indexOf("/")
         // For a.b:8443/app, domain becomes a.b:8443, with the port kept.
         domain = mBaseUrl.substring(0, endIndex)
         val basePath = mBaseUrl.substring(endIndex + 1)
         // Each occurrence of launchapp, matched case-sensitively, becomes m, so /launchapp/x
         // turns into /m/x.
         detailPath = detailUrl.replace("launchapp", "m", false)
         lookupKey = callBackLookUpKey
         lookupValue = callBackLookUpValue
      }
   }
   var approvalItem: SelectableItem? = null
   var baseUrl: String? = null
   var authInfo: AuthInfo? = null

   /**
    * Decides whether a URL's host is the base domain or one of its subdomains, and so whether the
    * lookup cookie is written.
    */
   private fun isOnBaseDomain(url: String): Boolean {
      // The port is dropped before comparing, and a missing or empty domain makes every URL fail
      // the check.
      val domain = authInfo?.domain?.substringBefore(":")?.takeIf { it.isNotEmpty() } ?: return false
      val host = Uri.parse(url).host ?: return false
      // With domain a.b, hosts a.b, A.B and x.a.b match, while xa.b does not because of the
      // leading dot in the suffix.
      return host.equals(domain, true) || host.endsWith(".$domain", true)
   }

   /**
    * Returns null when the item, its payload or the base URL is null. Otherwise it maps the
    * payload's detail URL and lookup fields into AuthInfo.
    */
   fun buildAuthInfo(): AuthInfo? {
      return approvalItem?.payload?.let { payload ->
         baseUrl?.let { mBaseUrl ->
            when (payload) {
               is BusinessPaymentApprovalsDataContainer.Payment -> {
                  // Missing payload strings become empty strings, so AuthInfo always receives
                  // non-null values.
                  AuthInfo(
                     mBaseUrl,
                     payload.detailUrl ?: "",
                     payload.callBackLookUpKey ?: "",
                     payload.callBackLookUpValue ?: ""
                  )
               }
               is BusinessPaymentApprovalsDataContainer.Template -> {
                  AuthInfo(
                     mBaseUrl,
                     payload.detailUrl ?: "",
                     payload.callBackLookUpKey ?: "",
                     payload.callBackLookUpValue ?: ""
                  )
               }
               is BusinessPaymentApprovalsDataContainer.User -> {
                  AuthInfo(
                     mBaseUrl,
                     payload.detailUrl ?: "",
                     payload.callBackLookUpKey ?: "",
                     payload.callBackLookUpValue ?: ""
                  )
               }
               else -> {
                  // Any other payload kind yields null, which skips both the page load and the
                  // cookie.
                  null
               }
            }
         }
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Uses the same key that onSaveInstanceState writes, so a recreated fragment keeps its item.
      approvalItem = if (savedInstanceState == null) {
         hostIntent.getParcelableExtra<Parcelable>(AppUtils.getString(R.string.target)) as SelectableItem?
      } else {
         savedInstanceState.getParcelable<Parcelable>(AppUtils.getString(R.string.target)) as SelectableItem?
      }
      val userConfig = AppSession.getInstance()
         .dataContainers[UserConfigurationDataContainer::class.java.name] as UserConfigurationDataContainer
      baseUrl = userConfig.getFiBaseUrl()
      // If there is no base URL, authInfo stays null, and isOnBaseDomain then returns false for
      // every page.
      baseUrl?.let {
         authInfo = buildAuthInfo()
      }
      // Must be set here, because the WebViewClient callbacks dereference it with !!.
      cookieManager = CookieManager.getInstance()
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      rootView = inflater.inflate(
         R.layout.approval_detail_layout,
         container,
         false)
      approveButton = findViewSafe(R.id.Btn_ApproveApprovalItem) as Button?
      approveButton?.setOnClickListener(object : View.OnClickListener {
         override fun onClick(view: View?) {
            // The flags are changed on the shared item before the dialog reads isExpanded to pick
            // its wording.
            approvalItem?.isHidden = true
            approvalItem?.isExpanded = false
            showConfirmDialog(this@ApprovalDetailFragment, approvalItem)
         }
      })
      declineButton = findViewSafe(R.id.Btn_DeclineApprovalItem) as Button?
      declineButton?.setOnClickListener(object : View.OnClickListener {
         override fun onClick(view: View?) {
            approvalItem?.isHidden = false
            approvalItem?.isExpanded = true
            showConfirmDialog(this@ApprovalDetailFragment, approvalItem)
         }
      })
      // Unlike the buttons, this is a non-null cast, so the layout must contain this WebView.
      webView = findViewSafe(R.id.approvalDetailWebView) as WebView

      webView?.settings?.builtInZoomControls = true
      webView?.settings?.javaScriptEnabled = true
      // webViewClient is a property initializer, so it already exists when onCreateView runs.
      webView?.webViewClient = webViewClient

      baseUrl?.let {
         // Builds AuthInfo again instead of reading the authInfo field.
         buildAuthInfo()?.let { info ->
            var urlString = StringBuffer("https://")
               .append(info.baseUrl)
               .append(info.detailPath.substring(1))
               .toString()
            webView?.loadUrl(urlString, AppUtils.buildCommonHeaders())
         }
      }

      return rootView
   }

   override fun onSaveInstanceState(savedInstanceState: Bundle) {
      super.onSaveInstanceState(savedInstanceState)
      // Stores the item under the key that onCreate reads back.
      savedInstanceState.putParcelable(AppUtils.getString(R.string.target), approvalItem as Parcelable?)
   }

   val webViewClient: WebViewClient = object : WebViewClient() {
         override fun onPageFinished(view: WebView, url: String) {
            Log.d(ApprovalDetailTags.TAG, "in onPageFinished, url: $url")
            // Clearing the flag lets the next page start trigger onSessionTimeout again.
            pageLoading = false
            checkSessionState(true)
            super.onPageFinished(view, url)
         }

         override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Redirects can start several pages in one load, but the flag limits onSessionTimeout
            // to once until a page finishes.
            if (!pageLoading) {
               pageLoading = true
               onSessionTimeout()
            }
            super.onPageStarted(view, url, favicon)
         }

         override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
         ): Boolean {
            "in shouldOverrideUrlLoading(), url: $url"
            val cookie = cookieManager!!.getCookie(url)
            "cookie ------>$cookie"
            cookieManager!!.setAcceptCookie(true)
            // Hands the callback lookup pair to the page as a cookie on the base domain
            if (isOnBaseDomain(url)) {
               cookieManager!!.setCookie(
                  url,
                  StringBuilder()
                     .append(authInfo?.lookupKey)
                     .append("=")
                     .append(authInfo?.lookupValue)
                     .append("; domain=")
                     .append(authInfo?.domain)
                     .toString()
               )
            }
            // Returning the default result lets the WebView load the URL itself after the cookie
            // is set.
            return super.shouldOverrideUrlLoading(view, url)
         }
      }

    companion object {

        /**
         * The fragment must be attached to an activity, because activity is dereferenced with !!.
         */
        fun showConfirmDialog(fragment: ApprovalDetailFragment, dispatch: SelectableItem?) {
            val builder = AlertDialog.Builder(fragment.activity!!)
            // The message is a verb, a space, the lowercased type name and a question mark, so
            // type 1 reads like Decline template?.
            builder.setMessage(StringBuilder().apply{
               dispatch?.let { mDispatch ->
                  if (mDispatch.isRemovable) {
                     append(AppUtils.getString(R.string.Approve))
                  } else if (mDispatch.isExpanded) {
                     append(AppUtils.getString(R.string.Decline))
                  }
                  append(" ").append(when(mDispatch.type) {
                     0 -> AppUtils.getString(R.string.payment)
                     1 -> AppUtils.getString(R.string.template)
                     2 -> AppUtils.getString(R.string.user)
                     else -> null
                  }?.lowercase())
                  append("?")
               }
                }.toString())
                .setCancelable(false)
                .setPositiveButton(AppUtils.getString(R.string.AlertButton_Yes), ApprovalConfirmListener(fragment, dispatch))
                .setNegativeButton(AppUtils.getString(R.string.AlertButton_No), ApprovalDismissListener(fragment))
            val alert: Dialog = builder.create()
            alert.show()
        }
    }

}
