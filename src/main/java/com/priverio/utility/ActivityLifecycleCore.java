/*
 * Lets callers register and unregister ActivityLifecycleListener instances that receive forwarded
 * activity callbacks.
 */
package com.priverio.utility;

import com.priverio.core.ActivityLifecycleListener;

public interface ActivityLifecycleCore {
    void addListener(ActivityLifecycleListener listener);
    void removeListener(ActivityLifecycleListener listener);
}
