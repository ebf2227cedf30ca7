package com.priverio.ui.utilities

import com.priverio.core.ActivityLifecycleListener

/**
 * Basic accessor for the [UiHelper] API for adding and removing [ActivityLifecycleListener]'s.
 */
object SensibillUI : UiHelper {
    /**
     * Registered listeners live on this publisher; replacing it drops every listener added so far.
     */
    var publisher = InternalActivityLifecycleListener()

    override fun addLifecycleListener(listener: ActivityLifecycleListener) {
        // Adding the same listener twice makes it receive each callback twice, since the queue
        // allows duplicates.
        publisher.lifecycleListeners.add(listener)
    }

    override fun removeLifecycleListener(listener: ActivityLifecycleListener) {
        // Removes only one occurrence of a listener added more than once.
        publisher.lifecycleListeners.remove(listener)
    }
}
