/*
 * Gives one callback up to two locations per call: first the newest cached fix among enabled
 * providers, then one live fix from GPS, or else network. The live listener is removed after its
 * first fix or when the owner is destroyed. Each step stops quietly on a SecurityException, so a
 * missing permission means no callback rather than a crash.
 */
package com.priverio.capturestandalone.exif

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Finds the device location for tagging captured images: the freshest last known fix of the
 * enabled providers is reported at once, and one new fix is asked for from the most accurate
 * enabled provider while the owner is alive. Callers must hold a location permission.
 */
class BestLocationFinder(context: Context) {

    /**
     * Null when the system service is unavailable; findLocation then does nothing.
     */
    private val locationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    @SuppressLint("MissingPermission")
    fun findLocation(owner: LifecycleOwner, onLocationFound: (Location) -> Unit) {
        val manager = locationManager ?: return
        val providers = try {
            manager.getProviders(true)
        } catch (e: SecurityException) {
            return
        }

        // Keeps the cached fix with the latest time. Providers with no fix, or refused by
        // permission, are dropped, and nothing is reported if none remain.
        providers
            .mapNotNull { provider ->
                try {
                    manager.getLastKnownLocation(provider)
                } catch (e: SecurityException) {
                    null
                }
            }
            .maxByOrNull { it.time }
            ?.let(onLocationFound)

        // GPS is chosen over network when both are enabled; with neither enabled, no live request
        // is made.
        val bestProvider = PROVIDER_PREFERENCE.firstOrNull { providers.contains(it) } ?: return
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Removing the listener first means it delivers at most one fix.
                manager.removeUpdates(this)
                onLocationFound(location)
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}
        }
        try {
            // Zero minimum time and distance ask for a fix as soon as one is available; callbacks
            // run on the main looper.
            manager.requestLocationUpdates(bestProvider, 0L, 0f, listener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            return
        }
        // Added only after the request succeeded, so a destroyed owner stops updates that never
        // produced a fix.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                manager.removeUpdates(listener)
            }
        })
    }

    private companion object {
        val PROVIDER_PREFERENCE = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    }
}
