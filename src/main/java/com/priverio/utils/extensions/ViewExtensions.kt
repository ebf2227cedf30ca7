package com.priverio.utils.extensions

import android.view.View

/**
 * Sets the visibility of this view. If the passed boolean is null, then the boolean will be treated as false.
 *
 * @param isVisible Whether the view should be visible or not.
 */
fun View.setVisibility(isVisible: Boolean?) {
    // Null and false both map to GONE, not INVISIBLE, so a hidden view takes no layout space.
    visibility = if (isVisible == true) View.VISIBLE else View.GONE
}

/**
 * Sets the visibility of this view. If the passed boolean is null, then the boolean will be treated as false. If
 * the newly computed visibility is the same as this view's visibility, the view's visibility will not be changed.
 *
 * @param isVisible Whether the view should be visible or not.
 */
fun View.setVisibilityIfDifferent(isVisible: Boolean?) {
    val newVisibility = if (isVisible == true) View.VISIBLE else View.GONE
    // Skipping an unchanged assignment avoids touching the view when the state already matches.
    if (visibility != newVisibility) {
        visibility = newVisibility
    }
}
