/*
 * Keeps a view's accessibility click label and node text in step with a two-state Boolean. The
 * view is held through a weak reference, and one AccessibilityDelegateCompat is built for each
 * state. Every assignment to state installs the matching delegate and announces the new
 * description, and toggle is simply a flip of state.
 */
package com.priverio.utils.classes

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

class ToggleableActionAccessibilityDelegate(
    targetView: View,
    private val trueStateAction: String,
    private val trueStateDescription: String,
    private val falseStateAction: String,
    private val falseStateDescription: String,
    initialState: Boolean
) {
    var state: Boolean = initialState
        set(value) {
            // A new delegate is installed so that the next time accessibility services query the
            // node, they get the new action label and text. The announcement is then spoken right
            // away.
            field = value

            // Once the view has been collected, the weak reference yields null and both steps are
            // skipped, although the stored state still changes.
            targetView?.let { setDelegate(it) }
            targetView?.announceForAccessibility(
                if (value) {
                    trueStateDescription
                } else {
                    falseStateDescription
                }
            )
        }

    /**
     * A weak reference, so this helper does not keep the view alive.
     */
    private val targetView by WeakReferenceDelegate(targetView)

    private val trueStateDelegate = createDelegate(trueStateAction, trueStateDescription)

    private val falseStateDelegate = createDelegate(falseStateAction, falseStateDescription)

    /**
     * Here targetView is the constructor parameter, not the weak property. The init block has to
     * come after the two delegate fields, because setDelegate reads them and would find them
     * uninitialized if it ran earlier.
     */
    init {
        setDelegate(targetView)
    }

    private fun createDelegate(action: String, description: String): AccessibilityDelegateCompat {
        return object: AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Gives the standard click action a custom spoken label, for example the state's
                // action text, without changing what a click does.
                val actionComplete = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                    action
                )
                info?.addAction(actionComplete)
                // Replaces the node text with the state description, so that text is what services
                // read for the view.
                info?.text = description
            }
        }
    }

    /**
     * The delegate is chosen from the current state, so this must run after state has been
     * updated.
     */
    private fun setDelegate(view: View) = ViewCompat.setAccessibilityDelegate(
        view,
        if (state) {
            trueStateDelegate
        } else {
            falseStateDelegate
        }
    )

    fun toggle() {
        state = !state
    }
}
