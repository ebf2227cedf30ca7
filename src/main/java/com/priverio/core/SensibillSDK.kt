/*
 * Acts as the single entry point: it builds a Dagger core component from an Initializer, registers
 * it with CoreDaggerWrapper, and forwards SensibillCore calls to the core that component supplies.
 * Initialization wraps any token provider in a TokenManager and accepts only a DefaultEnvironment.
 * A successful start saves the host, pinning flag and user, which restore later reads to rebuild
 * an initializer, but only while no core is running. Until a core exists, getters return null or
 * STOPPED, observer calls return false and start reports SDK_NOT_INITIALIZED.
 */
package com.priverio.core

import android.content.Context

import com.priverio.core.module.ContextModule
import com.priverio.core.module.NetworkModule
import com.priverio.core.tokenmanager.TokenManager
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.rest.network.SBEnvironment
import com.priverio.rest.network.SSLPinning

object SensibillSDK : SensibillCore {

    /**
     * Set in the same step as core in initializeInternal, so it is initialized whenever core is
     * non-null; start relies on that when it reads it after checking core.
     */
    private lateinit var initializer: Initializer
    /**
     * Null before the first initialization; each delegating method below falls back to a default
     * when it is null.
     */
    private var core: SensibillCore? = null

    override fun initialize(initializer: Initializer, listener: SDKInitializeListener) {
        initializeInternal(initializer, listener)
    }

    override fun initialize(initializer: Initializer) {
        initializeInternal(initializer)
    }

    /**
     * Initialization with a given [CoreComponent], reserved for tests in debug mode.
     * Here it always throws [IllegalStateException].
     */
    @JvmOverloads
    private fun initialize(
        initializer: Initializer,
        coreComponent: CoreComponent,
        listener: SDKInitializeListener? = null
    ) {
        throw IllegalStateException("#initialize(initializer, daggerComponent) only for testing and in Debug Mode.")
    }

    private fun initializeInternal(
        givenInitializer: Initializer,
        listener: SDKInitializeListener? = null
    ) {
        val tokenProvider = givenInitializer.tokenProvider
        // Without a token provider no TokenManager exists, and null goes to both the initializer
        // copy and NetworkModule.
        val tokenManager = if (tokenProvider != null) {
            TokenManager(tokenProvider)
        } else {
            null
        }
        // The copy carrying the TokenManager, not the given initializer, is the one forwarded to
        // the core and stored.
        val initializer = givenInitializer.copy(tokenManager = tokenManager)

        val coreComponent = createCoreComponent(
            initializer.context,
            initializer.environment,
            initializer.isCertificatePinningEnabled,
            tokenManager
        )
        // The component is registered before the core is taken from it; release later calls
        // CoreDaggerWrapper.release().
        CoreDaggerWrapper.initComponent(coreComponent)
        coreComponent.sensibillCore()
            ?.also {
                it.toString()
                // The listener overload is used only when a listener was supplied, which is how
                // the callback variant of restore gets notified.
                if (listener != null) {
                    it.initialize(initializer, listener)
                } else {
                    it.initialize(initializer)
                }
            }.also {
                // This block is reached by a plain call, so it also runs when sensibillCore()
                // returned null, storing null in core while still storing the initializer.
                core = it
                this.initializer = initializer
            }
    }

    /**
     * Any environment other than DefaultEnvironment throws IllegalStateException, which nothing in
     * this object catches, so it reaches the caller of initialize or restore.
     */
    private fun createCoreComponent(
        context: Context,
        environment: SBEnvironment,
        certificatePinningEnabled: Boolean,
        tokenProvider: TokenManager?
    ): CoreComponent =
        if (environment is DefaultEnvironment) {
            DaggerCoreComponent.builder()
                .contextModule(ContextModule(context = context))
                .networkModule(
                    NetworkModule(
                        environment,
                        SSLPinning(
                            certificatePinningEnabled
                        ),
                        tokenProvider
                    )
                ).build()
        } else {
            throw IllegalStateException(
                "Not valid environment class for release build, it must use:"
                        + DefaultEnvironment::class.java.simpleName
            )
        }

    override fun getSession() = core?.getSession()
    /**
     * With no core the state reads as STOPPED, which lets createInitializerForRestore proceed.
     */
    override fun getState() = core?.getState() ?: CoreState.STOPPED
    override fun getUserIdentifier() = core?.getUserIdentifier()

    /**
     * Reinitializes first, then asks the new core to restore; false when no initializer can be
     * built or no core results.
     */
    override fun restore(context: Context): Boolean {
        val initializer = createInitializerForRestore(context)
        return if (initializer != null) {
            initialize(initializer)
            core?.restore(context) ?: false
        } else {
            false
        }
    }

    override fun restore(context: Context, listener: SDKRestoreListener) {
        val initializer = createInitializerForRestore(context)
        if (initializer == null) {
            listener.onRestoreFailed()
        } else {
            // Restoring waits for the initialization callback; either failure path ends in
            // onRestoreFailed.
            initialize(initializer, object : SDKInitializeListener {
                override fun onInitialized() {
                    core?.restore(context, listener) ?: listener.onRestoreFailed()
                }

                override fun onInitializationFailed() {
                    listener.onRestoreFailed()
                }
            })
        }
    }

    // Builds an initializer from the saved state, only while the core is not running
    private fun createInitializerForRestore(context: Context): Initializer? {
        // Example: when the state is anything but STOPPED this yields null, so both restore
        // variants fail without reinitializing the running core.
        return if (core == null || getState() == CoreState.STOPPED) {
            RestorableInitializer.loadRestorableInitiliazer(context)
                ?.let { restorableInitiliazer ->
                    val defaultEnvironment = restorableInitiliazer.defaultEnvironment
                    // Saved data lacking an environment produces no initializer.
                    if (defaultEnvironment != null) {
                        InitializationBuilder(context, defaultEnvironment)
                            .authTokenProvider(restorableInitiliazer.tokenProvider)
                            .build()
                    } else {
                        null
                    }
                }
        } else {
            null
        }
    }

    @JvmStatic
    fun getInstance(): SensibillSDK = this

    override fun start(userIdentifier: String, callBack: SDKStartup) {
        // Without a core nothing is started and the callback gets SDK_NOT_INITIALIZED at once.
        if (core == null) {
            callBack.onSDKFailed(
                LoginError.SDK_NOT_INITIALIZED,
                "SDK is not initialized"
            )
        } else {
            // Wraps the caller's callback so restore data is saved before success is reported;
            // failures pass through unchanged.
            val innerCallback = object : SDKStartup {
                override fun onSDKStarted() {
                    // On success, the host, the pinning flag and the user are saved, so that
                    // restore can rebuild the SDK later with the session store's access token.
                    RestorableInitializer.saveRestorableInitiliazer(
                        initializer.context,
                        initializer.environment.hostName,
                        initializer.isCertificatePinningEnabled,
                        userIdentifier
                    )
                    callBack.onSDKStarted()
                }

                override fun onSDKFailed(loginError: LoginError, errorMessage: String?) {
                    callBack.onSDKFailed(loginError, errorMessage)
                }

            }
            // An IllegalStateException thrown by the core's start becomes an SDK_NOT_INITIALIZED
            // callback instead of propagating.
            try {
                core?.start(userIdentifier, innerCallback)
            } catch (ex: IllegalStateException) {
                callBack.onSDKFailed(LoginError.SDK_NOT_INITIALIZED, ex.message)
            }
        }
    }

    /**
     * Each observer method below returns false when there is no core, otherwise the core's own
     * result.
     */
    override fun addTransactionDataObserver(transactionDataObserver: TransactionDataObserver): Boolean {
        return core?.addTransactionDataObserver(transactionDataObserver) ?: false
    }

    override fun removeTransactionDataObserver(transactionDataObserver: TransactionDataObserver): Boolean {
        return core?.removeTransactionDataObserver(transactionDataObserver) ?: false
    }

    override fun addReceiptDataObserver(receiptDataObserver: ReceiptDataObserver): Boolean {
        return core?.addReceiptDataObserver(receiptDataObserver) ?: false
    }

    override fun removeReceiptDataObserver(receiptDataObserver: ReceiptDataObserver): Boolean {
        return core?.removeReceiptDataObserver(receiptDataObserver) ?: false
    }

    override fun addSDKErrorObserver(sdkErrorObserver: SDKErrorObserver): Boolean {
        return core?.addSDKErrorObserver(sdkErrorObserver) ?: false
    }

    override fun removeSDKErrorObserver(sdkErrorObserver: SDKErrorObserver): Boolean {
        return core?.removeSDKErrorObserver(sdkErrorObserver) ?: false
    }

    override fun addSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver): Boolean {
        return core?.addSDKLifecycleObserver(sdkLifecycleObserver) ?: false
    }

    override fun removeSDKLifecycleObserver(sdkLifecycleObserver: SDKLifecycleObserver): Boolean {
        return core?.removeSDKLifecycleObserver(sdkLifecycleObserver) ?: false
    }

    /**
     * Acts only when a core exists; core is not cleared, so later calls still go to the released
     * instance.
     */
    override fun release() {
        core?.let {
            it.release()
            CoreDaggerWrapper.release()
        }
    }
}
