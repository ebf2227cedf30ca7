/*
 * Declares connectivity tracking. initialize starts it, hasValidNetwork reads the current state,
 * and registered listeners hear of losses and recoveries.
 */
package com.priverio.core.network;

import android.content.Context;

/** Watches the device's connectivity. */
public interface NetworkReachability {
    interface NetworkChangedListener {
        void onNetworkLost();

        void onNetworkRecovered();
    }

    void initialize(Context context);

    boolean hasValidNetwork();

    void addNetworkChangedListener(NetworkChangedListener listener);

    void removeNetworkChangedListener(NetworkChangedListener listener);
}
