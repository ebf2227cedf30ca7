package com.priverio.capturestandalone.util

/**
 * Implemented by capture flow fragments that react to back themselves.
 */
interface BackHandler {
    /**
     * Called when back is pressed while this fragment is on top. Returns true when the host should
     * pop this fragment off the back stack.
     */
    fun onBackRequested(): Boolean
}
