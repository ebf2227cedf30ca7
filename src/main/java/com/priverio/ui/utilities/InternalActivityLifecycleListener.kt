/*
 * Acts as one composite listener that passes each activity lifecycle and permission callback it
 * receives, unchanged, to every ActivityLifecycleListener in its queue in insertion order.
 * Listeners are added and removed from outside through the public queue. A ConcurrentLinkedQueue
 * lets that happen while another thread is dispatching, and its iterator is weakly consistent, so
 * a listener added during a dispatch may or may not receive that call.
 */
package com.priverio.ui.utilities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import com.priverio.core.ActivityLifecycleListener
import java.util.concurrent.ConcurrentLinkedQueue

class InternalActivityLifecycleListener : ActivityLifecycleListener {
    /**
     * Public and mutable from outside; duplicates are kept, so a listener added twice is called
     * twice per event, and an empty queue turns every callback into a no-op.
     */
    val lifecycleListeners = ConcurrentLinkedQueue<ActivityLifecycleListener>()

    override fun checkSelfPermission(activity: Activity?, permission: String?) {
        // A listener that throws ends the loop, so listeners queued after it miss that event.
        lifecycleListeners.forEach { it.checkSelfPermission(activity, permission) }
    }

    override fun finish(activity: Activity) {
        lifecycleListeners.forEach { it.finish(activity) }
    }

    override fun onCreate(activity: Activity?, savedInstanceState: Bundle?) {
        lifecycleListeners.forEach { it.onCreate(activity, savedInstanceState) }
    }

    override fun onCreateThumbnail(activity: Activity?, outBitmap: Bitmap?, canvas: Canvas?) {
        lifecycleListeners.forEach { it.onCreateThumbnail(activity, outBitmap, canvas) }
    }

    override fun onDestroy(activity: Activity) {
        lifecycleListeners.forEach { it.onDestroy(activity) }
    }

    override fun onPause(activity: Activity) {
        lifecycleListeners.forEach { it.onPause(activity) }
    }

    override fun onRequestPermissions(activity: Activity?, permissions: Array<out String>?, requestCode: Int) {
        lifecycleListeners.forEach { it.onRequestPermissions(activity, permissions, requestCode) }
    }

    override fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        lifecycleListeners.forEach { it.onRequestPermissionsResult(activity, requestCode, permissions, grantResults) }
    }

    override fun onRestart(activity: Activity) {
        lifecycleListeners.forEach { it.onRestart(activity) }
    }

    override fun onResume(activity: Activity?) {
        lifecycleListeners.forEach { it.onResume(activity) }
    }

    override fun onStart(activity: Activity) {
        lifecycleListeners.forEach { it.onStart(activity) }
    }

    override fun onStop(activity: Activity) {
        lifecycleListeners.forEach { it.onStop(activity) }
    }

    override fun onUserInteraction(activity: Activity?) {
        lifecycleListeners.forEach { it.onUserInteraction(activity) }
    }

    override fun startActivity(activity: Activity?, intent: Intent?) {
        lifecycleListeners.forEach { it.startActivity(activity, intent) }

    }

    override fun startActivityForResult(activity: Activity?, intent: Intent?, request: Int) {
        lifecycleListeners.forEach { it.startActivityForResult(activity, intent, request) }
    }

    /**
     * The two startActivity overloads are forwarded separately; each listener receives only the
     * overload the caller used.
     */
    override fun startActivity(activity: Activity?, intent: Intent?, options: Bundle?) {
        lifecycleListeners.forEach { it.startActivity(activity, intent, options) }
    }
}
