/*
 * Runs the core SDK lifecycle: initialize, start or restore a user session, and release it. Every
 * lifecycle operation is queued on one background thread, and each queued job holds that thread
 * until it finishes, so operations run one at a time in call order. mCoreState moves from STOPPED
 * to INITIALIZED (initialize) to STARTED (proceedToLogin), and back to STOPPED (releaseInternal).
 * Every state change, deleted receipts, transaction events and errors are passed to observer
 * queues that callers register through the SensibillCore overrides. Results go back to callers
 * through listener callbacks, which run on Dispatchers.Main unless the caller passes another
 * context.
 */
package com.priverio.core

import android.content.Context
import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.OnTrackEventListener
import com.priverio.core.analytic.ReceiptEvent
import com.priverio.core.analytic.Transaction
import com.priverio.core.data.CoroutineNetworkCallException
import com.priverio.core.data.DataInitializer
import com.priverio.core.data.awaitCallback
import com.priverio.core.data.provider.ProviderSource
import com.priverio.core.data.provider.UserDataProvider
import com.priverio.core.network.SBOkHttp
import com.priverio.core.network.livedata.cache.CacheStateManager
import com.priverio.core.persistence.DatabasePasswordProvider
import com.priverio.core.persistence.PersistentReceiptCache
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.persistence.session.SessionStore
import com.priverio.core.receipt.Receipt
import com.priverio.core.receipt.upload.ReceiptUploadWorker
import com.priverio.encryptor.Encryptor
import com.priverio.ormsqlcipher.SQLCipherUtility
import com.priverio.tokenprovider.TokenProvider
import com.priverio.utils.toplevelfunctions.allNotNull
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import net.sqlcipher.database.SQLiteDatabase

/**
 * Keeps the session, state and observers for the SDK, and is the only place here that changes
 * mCoreState.
 */
internal class SensibillCoreImpl(
    private val mContext: Context,
    private val mAnalyticsTracker: AnalyticsTracker,
    internal val mSessionStore: SessionStore,
    private val mDataInitializer: DataInitializer,
    private val mOkHttpClient: SBOkHttp,
    internal val mUserDataProvider: UserDataProvider,
    private val mEncryptor: Encryptor,
    private val mPersistentReceiptCache: PersistentReceiptCache
) : SensibillCore {
    /**
     * Set when a start succeeds or a restore begins; reset to null by releaseInternal.
     */
    internal var mSession: Session? = null

    /**
     * Written only through setMCoreState, so lifecycle observers see each change.
     */
    internal var mCoreState = CoreState.STOPPED

    /**
     * Concurrent queues let observers be added or removed while a notify loop is iterating. Adding
     * the same observer twice means it is notified twice, and remove takes out one instance.
     */
    private val mTransactionDataObservers =
        ConcurrentLinkedQueue<TransactionDataObserver>()
    private val mReceiptDataObservers =
        ConcurrentLinkedQueue<ReceiptDataObserver>()
    private val mSDKErrorObservers =
        ConcurrentLinkedQueue<SDKErrorObserver>()
    private val mSDKLifecycleObservers =
        ConcurrentLinkedQueue<SDKLifecycleObserver>()

    // Single thread executor. Only one thread will be active at a time.
    // If a thread fails, a new thread will be recreated.
    // This prevents multiple threads doing critical SDK setup/configuration
    // from interfering with each other, and adds a bit of thread-safety.
    @ObsoleteCoroutinesApi
    private val singleThreadContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Scope for all lifecycle jobs; it is bound to the single-thread dispatcher above.
     */
    private val coreScope: CoroutineScope = CoroutineScope(singleThreadContext)

    /**
     * Created in proceedToLogin; releaseInternal closes its session.
     */
    private var mDraftReceiptController: DraftReceiptController? = null

    /**
     * Set by initializeAsync; proceedToLogin, restoreAsync and startAsync read it, so they need a
     * prior initialize.
     */
    private lateinit var mInitializer: Initializer

    /**
     * Empties each named preference file; apply() writes the change to disk in the background.
     */
    private fun clearSharedPreferenceStores(context: Context, vararg storeNames: String) {
        for (storeName in storeNames) {
            val sharedPreferences =
                context.getSharedPreferences(storeName, Context.MODE_PRIVATE)
            sharedPreferences.edit().clear().apply()
        }
    }

    /**
     * Deletes depth first, children before the directory, since File.delete fails on a non-empty
     * directory. Only the result for the top file is returned; child results are ignored.
     */
    @ObsoleteCoroutinesApi
    private fun deleteRecursive(file: File): Boolean {
        if (file.isDirectory) {
            val files = file.listFiles()
            // listFiles returns null on an I/O error, which is then treated as having no children.
            if (files != null) {
                for (childFile in files) {
                    deleteRecursive(childFile)
                }
            }
        }
        return file.delete()
    }

    /**
     * Adds the environment host name as the "baseUrl" super property, and registers the caller's
     * optional listener.
     */
    private fun initAnalytics(initializer: Initializer) {
        mAnalyticsTracker.addSuperProperty(
            "baseUrl",
            initializer.environment.hostName
        )
        initializer.onTrackEventListener?.let {
            mAnalyticsTracker.addTracker(
                it
            )
        }
    }

    /**
     * Turns receipt DELETION analytics events into STATUS_DELETED notifications. Events whose
     * attributes yield no receipt are dropped.
     */
    private fun initReceiptDataObserver() {
        mAnalyticsTracker.addTracker(object : OnTrackEventListener {
            override fun onDestroy() {
                // The tracker unregisters itself when it is destroyed.
                mAnalyticsTracker.removeTracker(this)
            }

            override fun trackEvent(
                event: AnalyticsEvent,
                attributes: Map<String, Any>,
                superAttributes: Map<String, Any>
            ) {
                if (event.feature == "receipt" && event.eventName == "DELETION") {
                    val receipt = ReceiptEvent.getReceipt(attributes)
                    if (receipt != null) notifyReceiptDataObservers(DataEventType.STATUS_DELETED, receipt)
                }
            }
        })
    }

    /**
     * Forwards "transaction-event" analytics events to the transaction observers. The transaction
     * is read from the "draft-receipt" attribute.
     */
    private fun initTransactionDataObserver() {
        mAnalyticsTracker.addTracker(object : OnTrackEventListener {
            override fun onDestroy() {
            }

            override fun trackEvent(
                eventName: AnalyticsEvent,
                attributes: Map<String, Any>,
                superAttributes: Map<String, Any>
            ) {
                if (eventName.eventName == "transaction-event") {
                    // A safe cast, so a missing value or one of another type is skipped without an
                    // exception.
                    val transaction =
                        attributes["draft-receipt"] as? Transaction
                    if (transaction != null) {
                        notifyTransactionDataObservers(transaction)
                    }
                }
            }
        })
    }

    /**
     * runBlocking holds the single core thread until the block and all its child launches are
     * done, listener callbacks included. The next queued job therefore cannot start early.
     */
    private fun launchBlockingInCoreScope(block: suspend CoroutineScope.() -> Unit): Job {
        return coreScope.launch {
            runBlocking {
                block()
            }
        }
    }

    /**
     * Sets up storage and analytics and moves to INITIALIZED. Calling it again while STARTED
     * releases the running session first.
     */
    @ObsoleteCoroutinesApi
    private fun initializeAsync(
        listenerContext: CoroutineContext = Dispatchers.Main,
        initializer: Initializer,
        listener: SDKInitializeListener? = null
    ): Job {
        return launchBlockingInCoreScope {
            if (mCoreState == CoreState.STARTED) releaseInternal()
            // The exception is thrown inside the launched job, so the caller of initialize gets no
            // exception from it, and mInitializer keeps its old value.
            if (!InitializationBuilder.isValid(initializer)) throw IllegalStateException("$initializer not valid, please use : ${InitializationBuilder::class.java.canonicalName}")

            mInitializer = initializer

            // A new encryptor makes previously stored data unreadable, so wipe it.
            val encryptorValidator = EncryptorValidatorImpl(
                mContext,
                mEncryptor
            )
            // On a new encryptor it clears the three preference stores, purges the receipt cache
            // and deletes the "sensibill" cache directory. saveEncryptor then records the
            // encryptor, so the next initialize does not wipe again.
            if (encryptorValidator.isNewEncryptor) {
                clearSharedPreferenceStores(
                    mContext,
                    "Sensibill_Config",
                    "Sensibill_Secure_Store",
                    "Sensibill_User_Store"
                )
                mPersistentReceiptCache.purgeAll()
                val cacheDir = File(mContext.cacheDir, "sensibill")
                if (cacheDir.exists()) deleteRecursive(cacheDir)
                encryptorValidator.saveEncryptor()
            }
            val dbPasswordProvider = DatabasePasswordProvider(mContext, "LocalReceipts.db")

            // Delete the local receipts database if it can't be opened with the stored password.
            if (!SQLCipherUtility.isDatabaseReadable(
                    mContext,
                    mContext.getDatabasePath("LocalReceipts.db"),
                    dbPasswordProvider.password
                )
            ) {
                // The database is removed before anything opens it.
                dbPasswordProvider.deleteDatabase()
            }
            // all the setup stuff here
            initAnalytics(initializer)
            // A new pair of trackers is added on each run. releaseInternal calls
            // mAnalyticsTracker.clear() before any re-initialize from STARTED.
            initTransactionDataObserver()
            initReceiptDataObserver()
            SBSessionLocalStore.init(mSessionStore)

            val configuration = initializer.configuration
            mSessionStore.sdkConfiguration = configuration
            // State becomes INITIALIZED only after the configuration is stored, so lifecycle
            // observers see a configured store.
            setMCoreState(CoreState.INITIALIZED)

            if (listener != null) {
                // This child launch is awaited by the enclosing runBlocking, so the job ends only
                // after onInitialized has run.
                launch(listenerContext) {
                    listener.onInitialized()
                }
            }
        }
    }

    private fun notifyReceiptDataObservers(
        dataEventType: DataEventType,
        receipt: Receipt
    ) {
        for (observer in mReceiptDataObservers) {
            observer.notify(dataEventType, receipt)
        }
    }

    internal fun notifySDKErrorObservers(sdkErrorEvent: SDKErrorEvent) {
        for (observer in mSDKErrorObservers) {
            observer.notify(sdkErrorEvent)
        }
    }

    private fun notifySDKLifecycleObservers(state: CoreState) {
        for (observer in mSDKLifecycleObservers) {
            observer.notify(state)
        }
    }

    /**
     * Sends the startup result to the callback on listenerContext. A Session is created only when
     * finalError is null, right before onSDKStarted.
     */
    internal fun notifyStartup(
        scope: CoroutineScope,
        listenerContext: CoroutineContext,
        userIdentifier: String,
        finalError: LoginError?,
        finalStringError: String?,
        callBack: SDKStartup
    ) {
        scope.launch(listenerContext) {
            if (finalError != null) {
                callBack.onSDKFailed(
                    finalError,
                    finalStringError
                )
            } else {
                mSession = Session(
                    userIdentifier,
                    mInitializer.environment,
                    mInitializer?.tokenProvider
                )
                callBack.onSDKStarted()
            }
        }
    }

    private fun notifyTransactionDataObservers(transaction: Transaction) {
        for (observer in mTransactionDataObservers) observer.notify(transaction)
    }

    /**
     * Order matters: stale data is pruned for this user before the new token is stored and
     * essential data is loaded. Only then is state STARTED, the draft-receipt session opened and
     * pending uploads queued. Uses mInitializer.context, so initialize must have completed.
     */
    internal fun proceedToLogin(sessionToken: String, username: String) {
        mDataInitializer.pruneUserData(username)
        mSessionStore.setAccessToken(sessionToken)
        mDataInitializer.loadEssentialData()
        setMCoreState(CoreState.STARTED)
        mDraftReceiptController = CoreDaggerWrapper.getComponent().draftReceiptController()
        mDraftReceiptController!!.openSession()
        ReceiptUploadWorker.startPendingDraftReceiptsUpload(mInitializer.context)
    }

    /**
     * Cancels network work, closes the draft session, frees SQLCipher memory, clears cache state
     * and blanks the access token. Observers are told STOPPED before mSession is cleared.
     */
    private fun releaseInternal() {
        mAnalyticsTracker.clear()
        mOkHttpClient.cancelAllRequests()
        mDraftReceiptController?.closeSession()
        SQLiteDatabase.releaseMemory()
        CacheStateManager.clearAll()
        mSessionStore.setAccessToken("")
        setMCoreState(CoreState.STOPPED)
        mSession = null
    }

    /**
     * Restores the stored user without a user identifier from the caller. It needs state
     * INITIALIZED; any other state, STARTED included, reports onRestoreFailed.
     */
    @ObsoleteCoroutinesApi
    private fun restoreAsync(
        listenerContext: CoroutineContext = Dispatchers.Main,
        listener: SDKRestoreListener? = null
    ): Job {
        return launchBlockingInCoreScope {
            if (mCoreState != CoreState.INITIALIZED) {
                launch(listenerContext) {
                    listener?.onRestoreFailed()
                }
            } else {
                val userName = mSessionStore.userIdentifier
                // An existing session is kept; otherwise one is built from the stored identifier,
                // which may be null.
                if (mSession == null)
                    mSession = Session(
                        userName,
                        mInitializer.environment,
                        mInitializer.tokenProvider
                    )
                // The token request runs on Dispatchers.Default, and the core thread waits for it
                // with await. Result.first holds the access token.
                val refreshToken = async(Dispatchers.Default) {
                    TokenProvider.OnTokenProviderListener.await { listener ->
                        if (userName == null) {
                            listener.onFailed("User identifier was null")
                        } else {
                            mSession?.tokenProvider
                                ?.provideTokenReplacement(null, userName, listener)
                                ?: listener.onFailed("Token provider was null")
                        }
                    }
                }
                val result = refreshToken.await()
                val accessToken = result.first
                // A null or blank token fails the restore, as startAsync treats blank as
                // INVALID_SESSION_TOKEN.
                if (!accessToken.isNullOrBlank()) {
                    // userName is known to be non-null here, since a null name goes to onFailed
                    // and gives no token.
                    proceedToLogin(accessToken, userName!!)
                    launch(listenerContext) {
                        listener?.onRestored()
                    }
                } else {
                    // Error observers hear FAILED_TO_REFRESH before the listener gets
                    // onRestoreFailed.
                    notifySDKErrorObservers(
                        SDKErrorEvent(
                            SDKErrorEvent.SDKError.FAILED_TO_REFRESH,
                            "Failed to refresh token"
                        )
                    )
                    launch(listenerContext) {
                        listener?.onRestoreFailed()
                    }
                }
            }
        }
    }

    override fun getSession() = mSession

    override fun getState() = mCoreState

    /**
     * Returns null unless state is STARTED, even when the store holds an identifier.
     */
    override fun getUserIdentifier() =
        if (mCoreState == CoreState.STARTED) mSessionStore.userIdentifier else null

    // Core utils for data

    override fun addReceiptDataObserver(receiptDataObserver: ReceiptDataObserver) =
        mReceiptDataObservers.add(receiptDataObserver)

    override fun addSDKErrorObserver(sdkErrorObserver: SDKErrorObserver) =
        mSDKErrorObservers.add(sdkErrorObserver)

    override fun addSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver) =
        mSDKLifecycleObservers.add(sdkLifecycleObserver)

    override fun addTransactionDataObserver(transactionDataObserver: TransactionDataObserver) =
        mTransactionDataObservers.add(transactionDataObserver)

    override fun initialize(initializer: Initializer) {
        initializeAsync(initializer = initializer)
    }

    override fun release() {
        // Only queues the release, so it returns before the release has run.
        launchBlockingInCoreScope { releaseInternal() }
    }

    override fun removeReceiptDataObserver(receiptDataObserver: ReceiptDataObserver) =
        mReceiptDataObservers.remove(receiptDataObserver)

    override fun removeSDKErrorObserver(sdkErrorObserver: SDKErrorObserver) =
        mSDKErrorObservers.remove(sdkErrorObserver)

    override fun removeSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver) =
        mSDKLifecycleObservers.remove(sdkLifecycleObserver)

    override fun removeTransactionDataObserver(transactionDataObserver: TransactionDataObserver) =
        mTransactionDataObservers.remove(transactionDataObserver)

    /**
     * Blocks the calling thread until restoreAsync reports a result, and returns true on
     * onRestored. The listener context is Dispatchers.Default rather than Main. If this is called
     * on the main thread, runBlocking holds it, and a resume queued to Main could not run.
     */
    override fun restore(context: Context): Boolean {
        return runBlocking {
            suspendCancellableCoroutine<Boolean> { cont ->
                restoreAsync(Dispatchers.Default,
                    object : SDKRestoreListener{
                        override fun onRestored() {
                            cont.resume(true)
                        }
                        override fun onRestoreFailed() {
                            cont.resume(false)
                        }
                    })
            }
        }
    }
    @ObsoleteCoroutinesApi
    override fun start(
        userIdentifier: String, callBack: SDKStartup
    ) {
        startAsync(userIdentifier = userIdentifier, callBack = callBack)
    }

    @ObsoleteCoroutinesApi
    override fun initialize(initializer: Initializer, listener: SDKInitializeListener) {
        initializeAsync(initializer = initializer, listener = listener)
    }

    @ObsoleteCoroutinesApi
    override fun restore(context: Context, listener: SDKRestoreListener) {
        restoreAsync(listener = listener)
    }

    @ObsoleteCoroutinesApi
    private fun startAsync(
        listenerContext: CoroutineContext = Dispatchers.Main,
        userIdentifier: String,
        callBack: SDKStartup
    ): Job {
        // A STOPPED state fails at once with SDK_NOT_INITIALIZED. INITIALIZED and STARTED both go
        // on to log in again.
        return launchBlockingInCoreScope {
            if (mCoreState == CoreState.STOPPED) {
                launch(listenerContext) {
                    callBack.onSDKFailed(
                        LoginError.SDK_NOT_INITIALIZED,
                        "SDK is in STOPPED state, you must call first #initialize."
                    )
                }
            } else {
                CacheStateManager.clearAll()
                // Unlike restoreAsync, the token is awaited directly on the core thread.
                val refreshToken = TokenProvider.OnTokenProviderListener.await { listener ->
                    mInitializer.tokenProvider?.provideTokenReplacement(
                        null,
                        userIdentifier,
                        listener
                    )
                }
                val accessToken = refreshToken.first
                // Only a null token sends FAILED_TO_REFRESH to error observers. A blank token such
                // as "" still fails as INVALID_SESSION_TOKEN, but without that event.
                if (accessToken == null) {
                    notifySDKErrorObservers(
                        SDKErrorEvent(
                            SDKErrorEvent.SDKError.FAILED_TO_REFRESH,
                            "Failed to refresh token"
                        )
                    )
                }
                val (error: LoginError?, stringError: String?) =
                    if (accessToken == null || accessToken.isBlank()) {
                        Pair(LoginError.INVALID_SESSION_TOKEN, "Invalid session token.")
                    } else {
                        proceedToLogin(accessToken, userIdentifier)
                        Pair(null, null)
                    }

                // Returns early when login failed, or when allNotNull(clientInformation, accessId)
                // is true. In that case the stored values are used and the two fetches below are
                // skipped.
                if (error != null ||
                    mSessionStore.run {
                        allNotNull(clientInformation, accessId)
                    }
                ) {
                    notifyStartup(
                        this,
                        listenerContext,
                        userIdentifier,
                        error,
                        stringError,
                        callBack
                    )
                    return@launchBlockingInCoreScope
                }
                // fetch client and user information
                val defaultDispatcher = Dispatchers.Default
                // The client and user fetches run at the same time on Dispatchers.Default. The
                // client fetch may use cached data (API_CACHE_FALLBACK).
                val clientHeaderRequest =
                    async(defaultDispatcher) {
                        awaitCallback("fetch client information") {
                            mUserDataProvider.getClientInformation(
                                ProviderSource.API_CACHE_FALLBACK,
                                it
                            )
                        }
                    }
                val userRequest =
                    async(defaultDispatcher) { awaitCallback("fetch user information") { mUserDataProvider.getCurrentUser(it) } }

                val clientDataResponse = clientHeaderRequest.await()

                // Only CoroutineNetworkCallException counts as a failure; an error of another type
                // casts to null and counts as success.
                val clientInfoException =
                    clientDataResponse.error as? CoroutineNetworkCallException
                val finalError: LoginError?
                val finalStringError: String?

                val userResponse = userRequest.await()

                val userInfoException = userResponse.error as? CoroutineNetworkCallException

                if (clientInfoException != null || userInfoException != null) {
                    finalError = LoginError.FIRST_INITIALIZATION_FAILURE
                    // When both calls fail, the message comes from the client exception. For
                    // example, "Failed to $callName: $message" is built with the client call's
                    // name, and the user error is dropped.
                    finalStringError = clientInfoException?.run {
                        "Failed to $callName: $message"
                    } ?: userInfoException?.run {
                        "Failed to $callName: $message"
                    }
                } else {
                    finalError = null
                    finalStringError = null
                }

                // The login has already moved state to STARTED, so a fetch failure here reports
                // FIRST_INITIALIZATION_FAILURE while the state stays STARTED.
                notifyStartup(
                    this,
                    listenerContext,
                    userIdentifier,
                    finalError,
                    finalStringError,
                    callBack
                )
            }
        }
    }

    /**
     * The one writer of mCoreState. It notifies lifecycle observers on the calling thread after
     * each assignment, even when the value is unchanged.
     */
    private fun setMCoreState(value: CoreState) {
        mCoreState = value
        notifySDKLifecycleObservers(value)
    }
}
