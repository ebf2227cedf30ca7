package com.priverio.utils.extensions

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.priverio.utils.classes.ToggleableActionAccessibilityDelegate

/**
 * Applies a toggleable accessibility delegate that sets different accessibility labels
 * depending on its state.
 */
fun View.applyToggleableAccessibilityDelegate(
    @StringRes trueStateActionId: Int,
    @StringRes trueStateDescriptionId: Int,
    @StringRes falseStateActionId: Int,
    @StringRes falseStateDescriptionId: Int,
    initialState: Boolean
) : ToggleableActionAccessibilityDelegate =
    applyToggleableAccessibilityDelegate(
        trueStateAction = context.getString(trueStateActionId),
        trueStateDescription = context.getString(trueStateDescriptionId),
        falseStateAction = context.getString(falseStateActionId),
        falseStateDescription = context.getString(falseStateDescriptionId),
        initialState = initialState
    )


/**
 * Sets the {@link View#getContentDescription() content description} of this accessibility event being sent and sends it.
 *
 * @param stringId The id of the string to send as the description.
 */
fun View.sendAccessibilityEventSettingDescription(@StringRes stringId: Int) {
    // The description is assigned before the event is sent so the event carries the new text.
    contentDescription = context.getString(stringId)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
}


/**
 * Sets the short name of this class to read out in an accessibility framework.
 *
 * @param name The name to use.
 */
fun View.setAccessibilityClassName(name: String) {
    // This replaces any delegate already on the view, including one set by the click-description
    // or toggleable helpers; only the last one applied takes effect.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            // The super call fills in the default node info first; the class name set after it
            // overrides the default.
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.unwrap().className = name
        }
    })
}


/**
 * Add text describing what the click action on this View will do. It is common to leave this blank, as it is assumed
 * that the [AccessibilityNodeInfo.ACTION_CLICK] action will do what it says it will do on the tin.
 *
 * @param actionDescription The text to use for description.
 */
fun View.setAccessibilityClickActionDescription(actionDescription: String) {
    // Like the class-name helper, this replaces any existing delegate, so the two cannot be
    // combined by calling both.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Adding an action with the same ACTION_CLICK id attaches this label to the click
            // action that announcement reads out.
            info.addAction(
                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    actionDescription
                )
            )
        }
    })
}

/**
 * Sets the {@link View#getContentDescription() content description} of this accessibility event being sent and sends it.
 *
 * @param accessibilityText The text to send as the description.
 */
fun View.sendAccessibilityEventSettingDescription(accessibilityText: String) {
    // Same order as the string-resource overload: set the description, then send the selected
    // event that reads it.
    contentDescription = accessibilityText
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
}

/**
 * The string-resource overload resolves its ids through the view's context and delegates here.
 */
fun View.applyToggleableAccessibilityDelegate(
    trueStateAction: String,
    trueStateDescription: String,
    falseStateAction: String,
    falseStateDescription: String,
    initialState: Boolean
) : ToggleableActionAccessibilityDelegate =
    ToggleableActionAccessibilityDelegate(
        targetView = this,
        trueStateAction = trueStateAction,
        trueStateDescription = trueStateDescription,
        falseStateAction = falseStateAction,
        falseStateDescription = falseStateDescription,
        initialState = initialState
    )
