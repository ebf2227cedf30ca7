package com.priverio.core.utility

import android.app.Activity
import android.content.Context
import com.priverio.core.network.NetworkReachability
import java.lang.ref.WeakReference

/** Default [NetworkPresenter] over the shared [NetworkReachability]. */
class NetworkPresenterImpl(private val networkReachability: NetworkReachability) : NetworkPresenter {
    private var activity: WeakReference<Activity>? = null
    private val listeners = mutableListOf<NetworkReachability.NetworkChangedListener>()

    override fun initialize(context: Context) {
        networkReachability.initialize(context)
    }

    override fun attach(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
    }

    override fun hasValidNetwork(): Boolean = networkReachability.hasValidNetwork()

    override fun addOnNetworkChangeListener(listener: NetworkReachability.NetworkChangedListener, notifyNow: Boolean) {
        if (!listeners.contains(listener)) listeners.add(listener)
        networkReachability.addNetworkChangedListener(listener)
        if (notifyNow) {
            if (hasValidNetwork()) listener.onNetworkRecovered() else listener.onNetworkLost()
        }
    }

    override fun removeOnNetworkChangeListener(listener: NetworkReachability.NetworkChangedListener) {
        listeners.remove(listener)
        networkReachability.removeNetworkChangedListener(listener)
    }

    override fun onDestroy() {
        listeners.forEach { networkReachability.removeNetworkChangedListener(it) }
        listeners.clear()
        activity = null
    }
}
