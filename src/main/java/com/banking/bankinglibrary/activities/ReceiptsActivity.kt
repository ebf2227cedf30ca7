/*
 * Hosts the receipts screen: it shows a handler fragment while the receipts user and token load,
 * then swaps in the SDK's tab fragment. onCreate either initializes the SDK, when it is stopped,
 * or shows the tabs at once. Token and user-ID results come back through the fragment callbacks.
 * onTokenReceived stores the token encrypted under a key that retryRequest later reads back.
 * retryRequest picks between starting the SDK and reloading the user, based on the session
 * container and the SDK state. A transaction observer is registered in onCreate and removed in
 * onDestroy, so it lives exactly as long as the activity.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.banking.helpers2.AppUtils
import app.banking.helpers2.CryptoUtil
import app.navigation.NavigationManager
import app.navigation.FeatureNavigationManager
import app.session.AppSession
import app.ui.listeners.AnalyticsTrackingListener
import app.ui.listeners.ReceiptTransactionHandler
import app.ui.listeners.ReceiptsSdkStartupListener
import app.ui.listeners.ReceiptsTokenProvider
import app.ui.listeners.TokenCallback
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ReceiptsHandlerFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserDataContainer
import com.banking.bankinglibrary.model.request.beans.IntegrationUserInfoObj
import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj
import com.priverio.core.CoreState
import com.priverio.core.InitializationBuilder
import com.priverio.core.SensibillSDK
import com.priverio.core.TransactionDataObserver
import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.ui.SBMainTabsFragment
import com.priverio.ui.receipt.controllers.exports.SBExportListActivity

/**
 * Receipts Activity.
 * Forwards the child fragment's token to the Receipts SDK and lands the user on the receipts homepage.
 */
class ReceiptsActivity : IFSActivityController(), ReceiptsHandlerFragment.Callbacks {

    @JvmField
    val logTag = ReceiptsActivity::class.java.simpleName

    /**
     * Assigned in onCreate from the layout's fragment. Reading it earlier, including through the
     * companion accessor, throws UninitializedPropertyAccessException.
     */
    lateinit var receiptsHandlerFragment: ReceiptsHandlerFragment

    // Notified when the access token has been received or could not be received.
    @JvmField
    var tokenCallback: TokenCallback? = null

    /**
     * Created in onCreate and handed to the SDK builder as its track-event listener. Cleared again
     * in onDestroy.
     */
    var trackEventListener: AnalyticsTrackingListener? = null

    // Logs captured receipts through this screen; registered with the SDK while the screen lives.
    private val transactionDataObserver = TransactionDataObserver.fromLambda(ReceiptTransactionHandler(this))

    override fun getLegacyNavItem(): NavigationManager.NavigationDestination {
        return NavigationManager.NavigationDestination.RECEIPTS
    }

    override fun getNavItem(): FeatureNavigationManager.NavigationFeature {
        return FeatureNavigationManager.NavigationFeature.RECEIPTS
    }

    /**
     * Loading and content map to two separate frames. showSensibillFragment sets both frames
     * directly: loading GONE, content VISIBLE. The !! throws if the layout lacks the frame.
     */
    override fun setLoadingVisibility(visibility: Int) {
        val receiptsFrame = findViewById<View>(R.id.receipts_handler_frame)!!
        receiptsFrame.visibility = visibility
    }

    override fun setContentVisibility(visibility: Int) {
        val receiptsFrame = findViewById<View>(R.id.receipts_sensibill_fragment_frame)!!
        receiptsFrame.visibility = visibility
    }

    override fun applyTheme() {
        // Nothing to apply for this screen
    }

    /** onCreate */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The handler fragment must exist in this layout before the lookup below, or the cast
        // fails.
        setUpContentView(R.layout.activity_receipts, intArrayOf(R.id.receipts_handler_fragment), false)
        receiptsHandlerFragment = supportFragmentManager
            .findFragmentById(R.id.receipts_handler_fragment) as ReceiptsHandlerFragment
        updateToolbarTitle()

        // Set when the screen is opened from the bottom navigation bar. For example, an extra of
        // true gives homeUpEnabled false, so no up arrow is shown.
        isTransitionPending = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        actionBarWrapper.homeUpEnabled = !isTransitionPending
        actionBarWrapper.applyHomeOptions()

        trackEventListener = AnalyticsTrackingListener()

        //Set up the Receipts SDK
        val receiptsFunctionalConfiguration = FunctionalConfiguration()
        receiptsFunctionalConfiguration.functionalConfiguration.showSearchInReceiptList = true

        // Enum valueOf needs the resource string to match a DefaultEnvironment constant name
        // exactly, or it throws IllegalArgumentException.
        val defaultEnvironment = DefaultEnvironment.valueOf(AppUtils.getStringForId(R.string.sensibill_environment))

        val initializationBuilder = InitializationBuilder(
            applicationContext, defaultEnvironment
        )
            .configuration(receiptsFunctionalConfiguration)
            .onTrackEventListener(trackEventListener)
            .authTokenProvider(ReceiptsTokenProvider(this))

        val sdk = SensibillSDK

        // Only a STOPPED SDK is initialized here, and in that branch the tabs are not shown yet.
        // Any other state is treated as ready, and the tab fragment is shown immediately.
        if (sdk.getState() === CoreState.STOPPED) {
            AppUtils.logMessage(logTag, "SDK Initialized")

            sdk.initialize(initializationBuilder.build())
        } else {
            showSensibillFragment()
        }
        // Registered in both branches, so captured receipts reach ReceiptTransactionHandler
        // whichever path was taken.
        sdk.addTransactionDataObserver(transactionDataObserver)

    }

    /** onCreateOptionsMenu */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // These item IDs are the ones onOptionsItemSelected matches.
        menu.add(Menu.NONE, R.id.receipts_recent_exports_item, Menu.NONE, getString(R.string.recent_exports))
        menu.add(Menu.NONE, R.id.app_header_logout, Menu.NONE, getString(R.string.logout_keyword))
        return true
    }

    /** onDestroy */
    override fun onDestroy() {
        super.onDestroy()

        // Clearing these means token results arriving after destruction find a null callback and
        // are dropped by onTokenReceived.
        tokenCallback = null
        trackEventListener = null
        SensibillSDK.removeTransactionDataObserver(transactionDataObserver)
    }

    /** onOptionsItemSelected */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.receipts_recent_exports_item) {
            startActivity(SBExportListActivity.newIntent(this))
        } else if (item.itemId == R.id.app_header_logout) {
            logout()
        }
        // Returns the base class result even for the two handled items, so the base class also
        // sees every selection.
        return super.onOptionsItemSelected(item)
    }

    /** onResume */
    override fun onResume() {
        super.onResume()
        AppUtils.markFeatureKnown("receipts_feature")
    }

    fun showSensibillFragment() {
        // Lets the handler fragment finish before its frame is hidden.
        receiptsHandlerFragment.onDone()
        val receiptsFrame = findViewById<View>(R.id.receipts_handler_frame)!!
        receiptsFrame.visibility = View.GONE
        val receiptsSensibillFragmentFrame = findViewById<View>(R.id.receipts_sensibill_fragment_frame)!!
        receiptsSensibillFragmentFrame.visibility = View.VISIBLE
        // replace rather than add keeps a single SBMainTabsFragment in the frame if this runs more
        // than once.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.receipts_sensibill_fragment_frame, SBMainTabsFragment())
        transaction.commit()
    }

    /**
     * Retries the user ID request.
     */
    fun retryRequest(view: View) {
        // Reads the token that onTokenReceived stored under the same key.
        val receiptAccessToken = CryptoUtil.decryptStored("RECEIPT_ACCESS_TOKEN")

        val itc = AppSession.getInstance()
            .dataContainers[IntegrationUserDataContainer::class.java.name] as? IntegrationUserDataContainer
        // With no integration user in the session, a fresh user request is made and the SDK is
        // left untouched.
        if (itc == null) {
            receiptsHandlerFragment.loadIntegrationUser(IntegrationUserInfoObj(), false)
            return
        }

        // INITIALIZED means the SDK awaits a user ID, so the session's internal ID starts it. In
        // any other state, the user is reloaded with the stored token instead.
        val sdk = SensibillSDK

        //If SDK is initialized but not started, start it
        if (sdk.getState() === CoreState.INITIALIZED) {
            AppUtils.logMessage(logTag, "Starting SDK...")
            sdk.start(
                itc.integrationUserInternalId,
                ReceiptsSdkStartupListener(this)
            )
        } else {
            receiptsHandlerFragment.loadIntegrationUser(
                IntegrationUserTokenInfoObj(receiptAccessToken),
                false
            )
        }
    }

    /**
     * Called once the user ID has been received from Sensibill; starts the Sensibill SDK with it.
     *
     * @param accessId The user ID retrieved from Sensibill.
     */
    override fun onUserIdReceived(accessId: String?) {
        AppUtils.logMessage(logTag, "Starting SDK...")
        // Reuses the same startup listener type as retryRequest, so both start paths report back
        // the same way.
        SensibillSDK.start(accessId!!, ReceiptsSdkStartupListener(this))
    }

    /**
     * Stores the received token, encrypted, and forwards it to the token callback.
     *
     * @param accessToken The token received from Sensibill.
     */
    override fun onTokenReceived(accessToken: String?) {
        // A null token is reported as a failure, and nothing is stored.
        if (accessToken == null) {
            if (tokenCallback != null) {
                tokenCallback!!.onFailure("Failed to receive token.")
            }
        } else {
            // Stored before the callback runs, so a later retryRequest can reuse the token.
            CryptoUtil.encryptAndStore("RECEIPT_ACCESS_TOKEN", accessToken)
            tokenCallback?.onTokenReceived(accessToken)
        }
    }


    /**
     * Exposes the handler fragment to SDK listeners that hold only the activity.
     */
    companion object {
        /** The fragment that loads the receipts user and token, for the SDK listeners. */
        @JvmStatic
        fun getReceiptsHandlerFragment(activity: ReceiptsActivity): ReceiptsHandlerFragment {
            return activity.receiptsHandlerFragment
        }
    }
}
