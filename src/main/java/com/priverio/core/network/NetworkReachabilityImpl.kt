package com.priverio.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.priverio.core.utility.BackgroundDetector
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the default network through ConnectivityManager and tells listeners, on the main
 * thread, when it is lost or comes back.
 */
class NetworkReachabilityImpl(private val backgroundDetector: BackgroundDetector) : NetworkReachability {
    private val listeners = CopyOnWriteArrayList<NetworkReachability.NetworkChangedListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var connectivityManager: ConnectivityManager? = null
    @Volatile private var lastKnownValid: Boolean? = null

    override fun initialize(context: Context) {
        if (connectivityManager != null) return
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return
        connectivityManager = manager
        lastKnownValid = hasValidNetwork()
        try {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = update(true)
                override fun onLost(network: Network) = update(hasValidNetwork())
            })
        } catch (e: RuntimeException) {
            // Without a callback the state is still read on demand by hasValidNetwork.
        }
    }

    override fun hasValidNetwork(): Boolean {
        val manager = connectivityManager ?: return true
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun addNetworkChangedListener(listener: NetworkReachability.NetworkChangedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeNetworkChangedListener(listener: NetworkReachability.NetworkChangedListener) {
        listeners.remove(listener)
    }

    private fun update(valid: Boolean) {
        if (lastKnownValid == valid) return
        lastKnownValid = valid
        // A loss in the background is not told; a recovery always is, or screens told of the loss
        // would stay offline.
        if (!valid && backgroundDetector.isInBackground()) return
        mainHandler.post {
            for (listener in listeners) {
                if (valid) listener.onNetworkRecovered() else listener.onNetworkLost()
            }
        }
    }
}
