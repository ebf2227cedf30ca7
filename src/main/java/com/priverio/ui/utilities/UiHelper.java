/*
 * Declares paired calls to attach and detach ActivityLifecycleListener instances; an
 * implementation decides how listeners are stored and notified.
 */
package com.priverio.ui.utilities;

import com.priverio.core.ActivityLifecycleListener;

/**
 * Registers and removes {@link ActivityLifecycleListener}s.
 */
public interface UiHelper {

    void addLifecycleListener(ActivityLifecycleListener listener);

    void removeLifecycleListener(ActivityLifecycleListener listener);

}
