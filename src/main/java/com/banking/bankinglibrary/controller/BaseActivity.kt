/*
 * Base activity that drives screen orientation. onCreate applies a size-based default. onResume
 * takes the orientation from the top BaseHostFragment and registers a back-stack listener once.
 * onDestroy restores the default and removes that listener.
 */
package com.banking.bankinglibrary.controller

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.banking.helpers2.AppUtils
import app.p2p.ui.BackStackListener
import app.p2p.ui.BaseHostFragment

abstract class BaseActivity: AppCompatActivity() {
    /**
     * Lazy, so one listener instance is built on first registration and that same instance is
     * removed in onDestroy.
     */
    private val callback  = lazy { BackStackListener(this) }
    var listenerRegistered: Boolean = false
    var requestedOrientationValue = INITIAL_VALUE

    open fun getDefaultOrientation(): Int = computeScreenOrientation()

    fun computeScreenOrientation(): Int {
        val context = AppUtils.appContext

        val screenLayout = context.resources.configuration.screenLayout
        // Masking leaves only the screen size class. Small and normal screens lock to sensor
        // portrait, while large and larger screens allow full user rotation.
        val isSmallOrNormal = (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE
        val orientation = if (isSmallOrNormal)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        else
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        return orientation
    }

    fun setOrientation(value: Int) {
        requestedOrientationValue = value
        // -1 means no explicit request and resolves to getDefaultOrientation, which subclasses may
        // override.
        val orientation = if (value == INITIAL_VALUE) getDefaultOrientation() else value
        setRequestedOrientation(orientation)
    }

    open fun onBackStackChanged() {
        // override if needed
    }

    fun applyFragmentOrientation() {
        (supportFragmentManager.fragments.lastOrNull() as? BaseHostFragment)?.let {
            setOrientation(it.getRequestedMenuId())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOrientation(getDefaultOrientation())
    }

    override fun onDestroy() {
        super.onDestroy()
        setOrientation(computeScreenOrientation())
        supportFragmentManager.removeOnBackStackChangedListener(callback.value)
    }

    override fun onResume() {
        super.onResume()
        applyFragmentOrientation()
        if (!listenerRegistered) {
            supportFragmentManager.addOnBackStackChangedListener(callback.value)
            listenerRegistered = true
        }
    }

    companion object {
        private const val INITIAL_VALUE = -1
    }
}
