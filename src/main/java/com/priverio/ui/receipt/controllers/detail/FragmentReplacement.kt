package com.priverio.ui.receipt.controllers.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts [fragment] into the container [containerId] of [fragmentManager], replacing whatever is
 * there.
 */
internal fun replaceFragment(fragment: Fragment, containerId: Int, fragmentManager: FragmentManager) {
    // commit() runs asynchronously, and it throws if called after the manager's state is saved.
    fragmentManager.beginTransaction()
        .replace(containerId, fragment)
        .commit()
}
